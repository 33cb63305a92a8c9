/*
 * Supplies an ExoPlayer CacheDataSource.Factory by calling ServiceModule with a Context and a
 * DefaultDataSource.Factory. get pulls both from the injected providers on every call and caches
 * nothing. The static method can be called directly with ready values.
 */
package com.dalnevia.presentation.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideCacheDataSourceFactoryFactory implements Factory<CacheDataSource.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<DefaultDataSource.Factory> dataSourceProvider;

  public ServiceModule_ProvideCacheDataSourceFactoryFactory(Provider<Context> contextProvider,
      Provider<DefaultDataSource.Factory> dataSourceProvider) {
    this.contextProvider = contextProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CacheDataSource.Factory get() {
    // Calls both providers anew each time, so any caching depends on those providers.
    return provideCacheDataSourceFactory(contextProvider.get(), dataSourceProvider.get());
  }

  public static ServiceModule_ProvideCacheDataSourceFactoryFactory create(
      Provider<Context> contextProvider, Provider<DefaultDataSource.Factory> dataSourceProvider) {
    return new ServiceModule_ProvideCacheDataSourceFactoryFactory(contextProvider, dataSourceProvider);
  }

  public static CacheDataSource.Factory provideCacheDataSourceFactory(Context context,
      DefaultDataSource.Factory dataSource) {
    // Fails instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideCacheDataSourceFactory(context, dataSource));
  }
}
