/*
 * Supplies GetDeaInfo built by DeaModule.provideGetDeaInfoUseCase. The stored DeaRepository
 * provider is resolved in get() and its value passed through the static method to the module.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.GetDeaInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetDeaInfo from a DeaRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DeaModule_ProvideGetDeaInfoUseCaseFactory implements Factory<GetDeaInfo> {
  private final DeaModule module;

  private final Provider<DeaRepository> repositoryProvider;

  public DeaModule_ProvideGetDeaInfoUseCaseFactory(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Takes a repository from the provider each time and delegates to the static method.
   */
  @Override
  public GetDeaInfo get() {
    return provideGetDeaInfoUseCase(module, repositoryProvider.get());
  }

  public static DeaModule_ProvideGetDeaInfoUseCaseFactory create(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    return new DeaModule_ProvideGetDeaInfoUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Callable directly with a repository; a null use case from the module throws a
   * NullPointerException.
   */
  public static GetDeaInfo provideGetDeaInfoUseCase(DeaModule instance, DeaRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetDeaInfoUseCase(repository));
  }
}
