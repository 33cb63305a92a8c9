/*
 * Dagger module providing one CacheService instance shared across the singleton component.
 */
package com.dalnevia.data.di

import com.dalnevia.data.datasource.cache.CacheService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CacheModule {
    @Singleton
    @Provides
    fun provideCache() = CacheService()
}
