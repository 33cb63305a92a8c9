/*
 * Adapts DataModule.provideSignUpUseCase to Dagger: every get() resolves a UserRepository and
 * returns the SignUp the module builds, after a null check.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.SignUp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SignUp from a UserRepository. Nothing is cached here: each get() calls the module again.
 */
public final class DataModule_ProvideSignUpUseCaseFactory implements Factory<SignUp> {
  private final DataModule module;

  /**
   * Resolved lazily; the factory holds only the Provider.
   */
  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideSignUpUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignUp get() {
    return provideSignUpUseCase(module, repositoryProvider.get());
  }

  public static DataModule_ProvideSignUpUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    // Equivalent to calling the constructor; no dependency is resolved until get().
    return new DataModule_ProvideSignUpUseCaseFactory(module, repositoryProvider);
  }

  public static SignUp provideSignUpUseCase(DataModule instance, UserRepository repository) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSignUpUseCase(repository));
  }
}
