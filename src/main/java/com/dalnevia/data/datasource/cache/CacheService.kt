/*
 * Holds two mutable in-memory maps; DeaCacheDataSource reads and writes inMemoryCache by Dea id.
 */
package com.dalnevia.data.datasource.cache

import com.dalnevia.domain.model.Dea

class CacheService {
    val inMemoryCache = mutableMapOf<String, Dea>()
    val inMemoryFavCache = mutableMapOf<String,List<String>>()
}
