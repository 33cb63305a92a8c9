/*
 * Supplies LoginAuth0 use cases to Dagger by passing a freshly resolved UserRepository to the
 * DataModule method on each get() and checking the result for null.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.LoginAuth0;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds LoginAuth0 from a UserRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideLoginAuth0UseCaseFactory implements Factory<LoginAuth0> {
  /**
   * The module whose provideLoginAuth0UseCase is invoked by every get(); any state it keeps is
   * shared across those calls.
   */
  private final DataModule module;

  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideLoginAuth0UseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginAuth0 get() {
    return provideLoginAuth0UseCase(module, repositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor; it stores the providers without
   * calling the repository provider.
   */
  public static DataModule_ProvideLoginAuth0UseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideLoginAuth0UseCaseFactory(module, repositoryProvider);
  }

  public static LoginAuth0 provideLoginAuth0UseCase(DataModule instance,
      UserRepository repository) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginAuth0UseCase(repository));
  }
}
