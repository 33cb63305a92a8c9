/*
 * Produces the Dea API data source from DeaModule rather than DataModule: get() resolves the Api
 * client and a DispatchersProvider and passes them to provideDeaApiDataSource, whose result must
 * not be null.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.DeaDataSource;
import com.dalnevia.data.datasource.api.Api;
import com.dalnevia.data.util.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the Dea API source on the shared Api client. Nothing is cached here: each get() calls the
 * module again.
 */
public final class DeaModule_ProvideDeaApiDataSourceFactory implements Factory<DeaDataSource.Api> {
  /**
   * A DeaModule instance; its provide methods are separate from those on DataModule.
   */
  private final DeaModule module;

  private final Provider<Api> apiProvider;

  private final Provider<DispatchersProvider> dispatchersProvider;

  public DeaModule_ProvideDeaApiDataSourceFactory(DeaModule module, Provider<Api> apiProvider,
      Provider<DispatchersProvider> dispatchersProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public DeaDataSource.Api get() {
    // Api is resolved before dispatchers; an exception from the first leaves the second
    // unresolved.
    return provideDeaApiDataSource(module, apiProvider.get(), dispatchersProvider.get());
  }

  public static DeaModule_ProvideDeaApiDataSourceFactory create(DeaModule module,
      Provider<Api> apiProvider, Provider<DispatchersProvider> dispatchersProvider) {
    return new DeaModule_ProvideDeaApiDataSourceFactory(module, apiProvider, dispatchersProvider);
  }

  public static DeaDataSource.Api provideDeaApiDataSource(DeaModule instance, Api api,
      DispatchersProvider dispatchers) {
    // Throws NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideDeaApiDataSource(api,
        dispatchers));
  }
}
