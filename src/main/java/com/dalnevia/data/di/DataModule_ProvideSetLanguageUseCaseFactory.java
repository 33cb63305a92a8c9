/*
 * Supplies SetLanguage use cases to Dagger: each get() fetches a UserRepository and returns what
 * DataModule.provideSetLanguageUseCase builds from it, failing on null.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.SetLanguage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SetLanguage from a UserRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideSetLanguageUseCaseFactory implements Factory<SetLanguage> {
  private final DataModule module;

  /**
   * Kept as a Provider so the repository is looked up at get() time; constructing the factory
   * resolves nothing.
   */
  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideSetLanguageUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetLanguage get() {
    return provideSetLanguageUseCase(module, repositoryProvider.get());
  }

  public static DataModule_ProvideSetLanguageUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideSetLanguageUseCaseFactory(module, repositoryProvider);
  }

  public static SetLanguage provideSetLanguageUseCase(DataModule instance,
      UserRepository repository) {
    // Usable directly with a ready repository; checkNotNullFromProvides throws
    // NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideSetLanguageUseCase(repository));
  }
}
