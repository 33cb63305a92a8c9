/*
 * Supplies BookRepository by combining the book API data source and the local user data source
 * through DataModule.provideBookRepository. Each get() asks both providers and calls the module
 * again and keeps nothing between calls. A null returned by the module raises
 * NullPointerException.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.BookDataSource;
import com.dalnevia.data.datasource.UserDataSource;
import com.dalnevia.domain.repository.BookRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideBookRepositoryFactory implements Factory<BookRepository> {
  private final DataModule module;

  private final Provider<BookDataSource.Api> apiProvider;

  private final Provider<UserDataSource.Local> userLocalProvider;

  public DataModule_ProvideBookRepositoryFactory(DataModule module,
      Provider<BookDataSource.Api> apiProvider, Provider<UserDataSource.Local> userLocalProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.userLocalProvider = userLocalProvider;
  }

  @Override
  public BookRepository get() {
    // The API source is fetched before the user source. Getting the API source may in turn resolve
    // its own Api and dispatchers dependencies.
    return provideBookRepository(module, apiProvider.get(), userLocalProvider.get());
  }

  public static DataModule_ProvideBookRepositoryFactory create(DataModule module,
      Provider<BookDataSource.Api> apiProvider, Provider<UserDataSource.Local> userLocalProvider) {
    return new DataModule_ProvideBookRepositoryFactory(module, apiProvider, userLocalProvider);
  }

  /**
   * Static form of get() for callers that already hold both data sources.
   */
  public static BookRepository provideBookRepository(DataModule instance, BookDataSource.Api api,
      UserDataSource.Local userLocal) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookRepository(api, userLocal));
  }
}
