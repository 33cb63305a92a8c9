/*
 * Produces the push API data source for Dagger: get() resolves the Api client and a
 * DispatchersProvider, in that order, and passes both to DataModule.providePushApiDataSource,
 * whose result must not be null.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.PushDataSource;
import com.dalnevia.data.datasource.api.Api;
import com.dalnevia.data.util.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the push API source on the shared Api client. Nothing is cached here: each get() calls the
 * module again.
 */
public final class DataModule_ProvidePushApiDataSourceFactory implements Factory<PushDataSource.Api> {
  private final DataModule module;

  /**
   * Api and dispatchers come from separate Providers, so each is resolved independently on every
   * get().
   */
  private final Provider<Api> apiProvider;

  private final Provider<DispatchersProvider> dispatchersProvider;

  public DataModule_ProvidePushApiDataSourceFactory(DataModule module, Provider<Api> apiProvider,
      Provider<DispatchersProvider> dispatchersProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public PushDataSource.Api get() {
    // Java evaluates arguments left to right, so apiProvider runs before dispatchersProvider; if
    // the first throws, the second is never asked.
    return providePushApiDataSource(module, apiProvider.get(), dispatchersProvider.get());
  }

  public static DataModule_ProvidePushApiDataSourceFactory create(DataModule module,
      Provider<Api> apiProvider, Provider<DispatchersProvider> dispatchersProvider) {
    return new DataModule_ProvidePushApiDataSourceFactory(module, apiProvider, dispatchersProvider);
  }

  public static PushDataSource.Api providePushApiDataSource(DataModule instance, Api api,
      DispatchersProvider dispatchers) {
    // Throws NullPointerException if the module returns null rather than a data source.
    return Preconditions.checkNotNullFromProvides(instance.providePushApiDataSource(api,
        dispatchers));
  }
}
