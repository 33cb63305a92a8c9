/*
 * Supplies the GetIsUserLoggedIn use case: get() takes a UserRepository from repositoryProvider
 * and passes it to the module's provideGetIsUserLoggedInUseCase, refusing a null result.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.GetIsUserLoggedIn;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetIsUserLoggedIn from a UserRepository. Nothing is cached here: each get() calls the
 * module again.
 */
public final class DataModule_ProvideGetIsUserLoggedInUseCaseFactory implements Factory<GetIsUserLoggedIn> {
  private final DataModule module;

  /**
   * Only stored by the constructor; no UserRepository is requested until get() runs.
   */
  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideGetIsUserLoggedInUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetIsUserLoggedIn get() {
    return provideGetIsUserLoggedInUseCase(module, repositoryProvider.get());
  }

  /**
   * Static entry point for wiring; it behaves exactly like the constructor.
   */
  public static DataModule_ProvideGetIsUserLoggedInUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideGetIsUserLoggedInUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Works without a factory instance. checkNotNullFromProvides throws NullPointerException if the
   * module returns null, so a null GetIsUserLoggedIn never reaches a caller.
   */
  public static GetIsUserLoggedIn provideGetIsUserLoggedInUseCase(DataModule instance,
      UserRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetIsUserLoggedInUseCase(
        repository));
  }
}
