/*
 * Supplies GetUserDeaState from DeaModule.provideGetUserDeaStateUseCase. The module and a
 * DeaRepository provider are kept from construction, and get() resolves the provider and routes
 * the repository through the static method.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.GetUserDeaState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetUserDeaState from a DeaRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DeaModule_ProvideGetUserDeaStateUseCaseFactory implements Factory<GetUserDeaState> {
  private final DeaModule module;

  private final Provider<DeaRepository> repositoryProvider;

  public DeaModule_ProvideGetUserDeaStateUseCaseFactory(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A fresh provider lookup happens on each call, followed by the static method.
   */
  @Override
  public GetUserDeaState get() {
    return provideGetUserDeaStateUseCase(module, repositoryProvider.get());
  }

  public static DeaModule_ProvideGetUserDeaStateUseCaseFactory create(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    return new DeaModule_ProvideGetUserDeaStateUseCaseFactory(module, repositoryProvider);
  }

  /**
   * A null result from the module is turned into a NullPointerException here.
   */
  public static GetUserDeaState provideGetUserDeaStateUseCase(DeaModule instance,
      DeaRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetUserDeaStateUseCase(
        repository));
  }
}
