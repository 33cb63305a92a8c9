/*
 * Supplies the GetAccessToken use case: get() takes a UserRepository from repositoryProvider and
 * hands it to the module's provideGetAccessTokenUseCase, whose result must not be null.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.GetAccessToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetAccessToken from a UserRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideGetAccessTokenUseCaseFactory implements Factory<GetAccessToken> {
  private final DataModule module;

  /**
   * Only stored by the constructor; no repository is requested until get() runs.
   */
  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideGetAccessTokenUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAccessToken get() {
    return provideGetAccessTokenUseCase(module, repositoryProvider.get());
  }

  /**
   * Static entry point for wiring; it behaves exactly like the constructor.
   */
  public static DataModule_ProvideGetAccessTokenUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideGetAccessTokenUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Works without a factory instance. A null return from the module throws NullPointerException,
   * so a GetAccessToken is never handed out as null.
   */
  public static GetAccessToken provideGetAccessTokenUseCase(DataModule instance,
      UserRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetAccessTokenUseCase(
        repository));
  }
}
