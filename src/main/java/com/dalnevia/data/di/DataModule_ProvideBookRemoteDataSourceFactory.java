/*
 * Supplies the book API data source by passing an Api and a DispatchersProvider to
 * DataModule.provideBookRemoteDataSource. get() asks both providers and calls the module on every
 * call and keeps no result, so reuse depends on the providers passed in. A null result from the
 * module raises NullPointerException.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.BookDataSource;
import com.dalnevia.data.datasource.api.Api;
import com.dalnevia.data.util.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideBookRemoteDataSourceFactory implements Factory<BookDataSource.Api> {
  private final DataModule module;

  private final Provider<Api> apiProvider;

  private final Provider<DispatchersProvider> dispatchersProvider;

  public DataModule_ProvideBookRemoteDataSourceFactory(DataModule module,
      Provider<Api> apiProvider, Provider<DispatchersProvider> dispatchersProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public BookDataSource.Api get() {
    // Evaluation order is the Api provider first, then the dispatchers provider, then the module
    // method.
    return provideBookRemoteDataSource(module, apiProvider.get(), dispatchersProvider.get());
  }

  public static DataModule_ProvideBookRemoteDataSourceFactory create(DataModule module,
      Provider<Api> apiProvider, Provider<DispatchersProvider> dispatchersProvider) {
    return new DataModule_ProvideBookRemoteDataSourceFactory(module, apiProvider, dispatchersProvider);
  }

  /**
   * Static form of get() for callers that already hold both dependencies. It runs the same null
   * check on the module's result.
   */
  public static BookDataSource.Api provideBookRemoteDataSource(DataModule instance, Api api,
      DispatchersProvider dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookRemoteDataSource(api, dispatchers));
  }
}
