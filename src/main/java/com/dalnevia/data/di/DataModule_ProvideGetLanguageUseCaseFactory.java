/*
 * Supplies the GetLanguage use case: get() takes a UserRepository from repositoryProvider and
 * hands it to the module's provideGetLanguageUseCase, rejecting a null result.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.GetLanguage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetLanguage from a UserRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideGetLanguageUseCaseFactory implements Factory<GetLanguage> {
  private final DataModule module;

  /**
   * Only stored by the constructor; the UserRepository is first requested when get() runs.
   */
  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideGetLanguageUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetLanguage get() {
    return provideGetLanguageUseCase(module, repositoryProvider.get());
  }

  /**
   * Static entry point for wiring; it behaves exactly like the constructor.
   */
  public static DataModule_ProvideGetLanguageUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideGetLanguageUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Works without a factory instance. A null return from the module throws NullPointerException
   * rather than being passed to callers.
   */
  public static GetLanguage provideGetLanguageUseCase(DataModule instance,
      UserRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetLanguageUseCase(repository));
  }
}
