/*
 * Builds the UserRepository that most use-case factories in this package depend on: get() resolves
 * the user API and local sources and passes them to DataModule.provideUserRepository, rejecting
 * null.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.UserDataSource;
import com.dalnevia.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Joins the user API and local sources. Nothing is cached here: each get() calls the module again.
 */
public final class DataModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final DataModule module;

  private final Provider<UserDataSource.Api> apiProvider;

  private final Provider<UserDataSource.Local> localProvider;

  public DataModule_ProvideUserRepositoryFactory(DataModule module,
      Provider<UserDataSource.Api> apiProvider, Provider<UserDataSource.Local> localProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.localProvider = localProvider;
  }

  @Override
  public UserRepository get() {
    // The API source is resolved before the local one; each call resolves both again, so whether
    // the sources are shared depends on how their bindings are scoped.
    return provideUserRepository(module, apiProvider.get(), localProvider.get());
  }

  public static DataModule_ProvideUserRepositoryFactory create(DataModule module,
      Provider<UserDataSource.Api> apiProvider, Provider<UserDataSource.Local> localProvider) {
    return new DataModule_ProvideUserRepositoryFactory(module, apiProvider, localProvider);
  }

  public static UserRepository provideUserRepository(DataModule instance, UserDataSource.Api api,
      UserDataSource.Local local) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(api, local));
  }
}
