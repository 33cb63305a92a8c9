/*
 * Reads and stores Dea objects in the inMemoryCache map of a shared CacheService, keyed by Dea id.
 * Each method switches to a dispatcher built from the DiskExecutor before it touches the map.
 * Reads return Result.Error with one fixed message whenever the cache has nothing usable. Saves
 * replace any entry that has the same id.
 */
package com.dalnevia.data.datasource.cache

import com.dalnevia.data.datasource.DeaDataSource
import com.dalnevia.data.util.DiskExecutor
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.util.Result
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

class DeaCacheDataSource(
    private val cache: CacheService,
    private val diskExecutor: DiskExecutor
) : DeaDataSource.Cache {
    override suspend fun getDeas(deaType: List<DeaType>?): Result<List<Dea>> =
        withContext(diskExecutor.asCoroutineDispatcher()) {
            // An empty cache gives an Error even if the filter would match nothing anyway. A
            // non-empty cache always gives Success, possibly with an empty list.
            if (cache.inMemoryCache.isNotEmpty()) {
                val deas = mutableListOf<Dea>()
                // With a null deaType every value is added. With a list, only values whose type is
                // in it are added, so an empty list yields an empty Success.
                cache.inMemoryCache.mapValues {
                    deaType?.let { deaType ->
                        if (deaType.contains(it.value.deaType)) deas.add(it.value)
                    }?: deas.add(it.value)
                }
                Result.Success(deas)
            } else {
                Result.Error(Error("Data not available"))
            }
        }

    override suspend fun getDea(id: String): Result<Dea> =
        withContext(diskExecutor.asCoroutineDispatcher()) {
            if (cache.inMemoryCache.isNotEmpty()) {
                // Success needs both a stored entry and a non-null estimatedValue. A cached Dea
                // with no estimatedValue is reported the same way as a missing one.
                if (cache.inMemoryCache.containsKey(id) && cache.inMemoryCache[id] != null) {
                    val dea = cache.inMemoryCache[id] as Dea
                    if (dea.estimatedValue != null) {
                        Result.Success(dea)
                    } else {
                        Result.Error(Error("Data not available"))
                    }
                } else {
                    Result.Error(Error("Data not available"))
                }
            } else {
                Result.Error(Error("Data not available"))
            }
        }

    override suspend fun saveDeas(deas: List<Dea>) =
        withContext(diskExecutor.asCoroutineDispatcher()) {
            // If two Deas share an id, the later one in the list wins.
            deas.forEach {
                cache.inMemoryCache[it.id] = it
            }
        }

    override suspend fun saveDea(dea: Dea) =
        withContext(diskExecutor.asCoroutineDispatcher()) {
            cache.inMemoryCache[dea.id] = dea
        }
}
