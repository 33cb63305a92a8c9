/*
 * Supplies SetDeaLastOpened built by DeaModule.provideSetDeaLastOpenedUseCase. The constructor or
 * create() records a DeaRepository provider, and get() resolves it and passes the repository
 * through the static method to the module.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.SetDeaLastOpened;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SetDeaLastOpened from a DeaRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DeaModule_ProvideSetDeaLastOpenedUseCaseFactory implements Factory<SetDeaLastOpened> {
  private final DeaModule module;

  private final Provider<DeaRepository> repositoryProvider;

  public DeaModule_ProvideSetDeaLastOpenedUseCaseFactory(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call asks the provider for a repository, then delegates to the static method.
   */
  @Override
  public SetDeaLastOpened get() {
    return provideSetDeaLastOpenedUseCase(module, repositoryProvider.get());
  }

  public static DeaModule_ProvideSetDeaLastOpenedUseCaseFactory create(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    return new DeaModule_ProvideSetDeaLastOpenedUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Usable with a repository in hand; a null from the module throws a NullPointerException.
   */
  public static SetDeaLastOpened provideSetDeaLastOpenedUseCase(DeaModule instance,
      DeaRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSetDeaLastOpenedUseCase(
        repository));
  }
}
