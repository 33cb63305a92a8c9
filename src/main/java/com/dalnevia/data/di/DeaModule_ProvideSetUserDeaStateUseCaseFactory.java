/*
 * Supplies SetUserDeaState from DeaModule.provideSetUserDeaStateUseCase. The module and a
 * DeaRepository provider are stored at construction, and get() resolves the provider and hands the
 * repository through the static method.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.SetUserDeaState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SetUserDeaState from a DeaRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DeaModule_ProvideSetUserDeaStateUseCaseFactory implements Factory<SetUserDeaState> {
  private final DeaModule module;

  private final Provider<DeaRepository> repositoryProvider;

  public DeaModule_ProvideSetUserDeaStateUseCaseFactory(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Resolves the repository provider on every call before delegating.
   */
  @Override
  public SetUserDeaState get() {
    return provideSetUserDeaStateUseCase(module, repositoryProvider.get());
  }

  public static DeaModule_ProvideSetUserDeaStateUseCaseFactory create(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    return new DeaModule_ProvideSetUserDeaStateUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Returns the module's use case unless it is null, which raises a NullPointerException.
   */
  public static SetUserDeaState provideSetUserDeaStateUseCase(DeaModule instance,
      DeaRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSetUserDeaStateUseCase(
        repository));
  }
}
