/*
 * Builds the Dea cache data source from DeaModule: get() resolves a CacheService and a
 * DiskExecutor, in that order, and hands both to provideDeaCacheDataSource, null-checking the
 * result.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.DeaDataSource;
import com.dalnevia.data.datasource.cache.CacheService;
import com.dalnevia.data.util.DiskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the Dea cache source on the given cache and disk executor. Nothing is cached here: each
 * get() calls the module again.
 */
public final class DeaModule_ProvideDeaCacheDataSourceFactory implements Factory<DeaDataSource.Cache> {
  private final DeaModule module;

  private final Provider<CacheService> cacheServiceProvider;

  /**
   * Unlike the API data source factories in this package, this source takes a DiskExecutor instead
   * of a DispatchersProvider.
   */
  private final Provider<DiskExecutor> diskExecutorProvider;

  public DeaModule_ProvideDeaCacheDataSourceFactory(DeaModule module,
      Provider<CacheService> cacheServiceProvider, Provider<DiskExecutor> diskExecutorProvider) {
    this.module = module;
    this.cacheServiceProvider = cacheServiceProvider;
    this.diskExecutorProvider = diskExecutorProvider;
  }

  @Override
  public DeaDataSource.Cache get() {
    // Resolution order matters only on failure: if the cache service lookup throws, the executor
    // is never requested.
    return provideDeaCacheDataSource(module, cacheServiceProvider.get(),
        diskExecutorProvider.get());
  }

  public static DeaModule_ProvideDeaCacheDataSourceFactory create(DeaModule module,
      Provider<CacheService> cacheServiceProvider, Provider<DiskExecutor> diskExecutorProvider) {
    return new DeaModule_ProvideDeaCacheDataSourceFactory(module, cacheServiceProvider,
        diskExecutorProvider);
  }

  public static DeaDataSource.Cache provideDeaCacheDataSource(DeaModule instance,
      CacheService cacheService, DiskExecutor diskExecutor) {
    // A null from the module raises NullPointerException before any caller sees it.
    return Preconditions.checkNotNullFromProvides(instance.provideDeaCacheDataSource(cacheService,
        diskExecutor));
  }
}
