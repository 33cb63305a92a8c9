/*
 * Supplies GetDeaLastOpened from DeaModule.provideGetDeaLastOpenedUseCase. Construction records
 * the module and a DeaRepository provider, and get() resolves the provider and hands the
 * repository through the static method.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.GetDeaLastOpened;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetDeaLastOpened from a DeaRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DeaModule_ProvideGetDeaLastOpenedUseCaseFactory implements Factory<GetDeaLastOpened> {
  private final DeaModule module;

  private final Provider<DeaRepository> repositoryProvider;

  public DeaModule_ProvideGetDeaLastOpenedUseCaseFactory(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * One repository lookup per call, followed by delegation to the static method.
   */
  @Override
  public GetDeaLastOpened get() {
    return provideGetDeaLastOpenedUseCase(module, repositoryProvider.get());
  }

  public static DeaModule_ProvideGetDeaLastOpenedUseCaseFactory create(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    return new DeaModule_ProvideGetDeaLastOpenedUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Works without the factory when a repository is available; a null from the module throws a
   * NullPointerException.
   */
  public static GetDeaLastOpened provideGetDeaLastOpenedUseCase(DeaModule instance,
      DeaRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetDeaLastOpenedUseCase(
        repository));
  }
}
