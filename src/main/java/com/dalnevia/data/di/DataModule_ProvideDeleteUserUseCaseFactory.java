/*
 * Supplies DeleteUser by passing a UserRepository from its provider to
 * DataModule.provideDeleteUserUseCase. Each get() repeats the provider call and the module call
 * and keeps no result. A null returned by the module raises NullPointerException.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.DeleteUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDeleteUserUseCaseFactory implements Factory<DeleteUser> {
  private final DataModule module;

  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideDeleteUserUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteUser get() {
    return provideDeleteUserUseCase(module, repositoryProvider.get());
  }

  public static DataModule_ProvideDeleteUserUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideDeleteUserUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static form of get(). It takes a repository the caller already holds and applies the same null
   * check to the module's result.
   */
  public static DeleteUser provideDeleteUserUseCase(DataModule instance,
      UserRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeleteUserUseCase(repository));
  }
}
