/*
 * Produces the user API data source for Dagger: get() resolves the Api client and a
 * DispatchersProvider and passes them to DataModule.provideUserApiDataSource, refusing a null
 * result. Its dependencies match the push API factory's, so both sources take the same Api and
 * DispatchersProvider types.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.UserDataSource;
import com.dalnevia.data.datasource.api.Api;
import com.dalnevia.data.util.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the user API source on the shared Api client. Nothing is cached here: each get() calls the
 * module again.
 */
public final class DataModule_ProvideUserApiDataSourceFactory implements Factory<UserDataSource.Api> {
  private final DataModule module;

  private final Provider<Api> apiProvider;

  private final Provider<DispatchersProvider> dispatchersProvider;

  public DataModule_ProvideUserApiDataSourceFactory(DataModule module, Provider<Api> apiProvider,
      Provider<DispatchersProvider> dispatchersProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UserDataSource.Api get() {
    // The Api provider is called before the dispatchers provider, following Java's left-to-right
    // argument order.
    return provideUserApiDataSource(module, apiProvider.get(), dispatchersProvider.get());
  }

  public static DataModule_ProvideUserApiDataSourceFactory create(DataModule module,
      Provider<Api> apiProvider, Provider<DispatchersProvider> dispatchersProvider) {
    return new DataModule_ProvideUserApiDataSourceFactory(module, apiProvider, dispatchersProvider);
  }

  public static UserDataSource.Api provideUserApiDataSource(DataModule instance, Api api,
      DispatchersProvider dispatchers) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserApiDataSource(api,
        dispatchers));
  }
}
