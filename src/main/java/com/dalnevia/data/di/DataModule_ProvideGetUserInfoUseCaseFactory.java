/*
 * Supplies the GetUserInfo use case: get() takes a UserRepository from repositoryProvider and
 * passes it to the module's provideGetUserInfoUseCase, rejecting a null result.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.GetUserInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetUserInfo from a UserRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideGetUserInfoUseCaseFactory implements Factory<GetUserInfo> {
  private final DataModule module;

  /**
   * Only stored by the constructor; the UserRepository is first requested when get() runs.
   */
  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideGetUserInfoUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUserInfo get() {
    return provideGetUserInfoUseCase(module, repositoryProvider.get());
  }

  /**
   * Static entry point for wiring; it behaves exactly like the constructor.
   */
  public static DataModule_ProvideGetUserInfoUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideGetUserInfoUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Works without a factory instance. A null from the module raises NullPointerException rather
   * than reaching the caller.
   */
  public static GetUserInfo provideGetUserInfoUseCase(DataModule instance,
      UserRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetUserInfoUseCase(repository));
  }
}
