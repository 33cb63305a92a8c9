/*
 * Turns DataModule.provideLogoutUseCase into a Dagger Factory: get() resolves a UserRepository,
 * passes it to the module and returns the Logout after checking it is not null.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.Logout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds Logout from a UserRepository. Nothing is cached here: each get() calls the module again.
 */
public final class DataModule_ProvideLogoutUseCaseFactory implements Factory<Logout> {
  private final DataModule module;

  /**
   * Resolved lazily in get(), so building this factory never touches the repository.
   */
  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideLogoutUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Logout get() {
    return provideLogoutUseCase(module, repositoryProvider.get());
  }

  public static DataModule_ProvideLogoutUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideLogoutUseCaseFactory(module, repositoryProvider);
  }

  public static Logout provideLogoutUseCase(DataModule instance, UserRepository repository) {
    // Direct call with an existing module and repository; checkNotNullFromProvides throws if the
    // module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideLogoutUseCase(repository));
  }
}
