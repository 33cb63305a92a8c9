/*
 * Bridges DataModule.provideLoginUseCase to Dagger's Factory: each get() pulls a UserRepository
 * from its Provider and returns the Login the module builds from it.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.Login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds Login from a UserRepository. Nothing is cached here: each get() calls the module again.
 */
public final class DataModule_ProvideLoginUseCaseFactory implements Factory<Login> {
  private final DataModule module;

  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideLoginUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Login get() {
    // Whether successive Login objects share one repository depends on how repositoryProvider is
    // bound, not on this class.
    return provideLoginUseCase(module, repositoryProvider.get());
  }

  public static DataModule_ProvideLoginUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideLoginUseCaseFactory(module, repositoryProvider);
  }

  public static Login provideLoginUseCase(DataModule instance, UserRepository repository) {
    // Callable without a Factory when a repository is already at hand; a null module result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginUseCase(repository));
  }
}
