/*
 * Supplies GetDeaStreamInfo from DeaModule.provideGetDeaStreamInfoUseCase. The constructor or
 * create() stores the module and a DeaRepository provider, and get() resolves that provider and
 * passes the result through the static method.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.GetDeaStreamInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetDeaStreamInfo from a DeaRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DeaModule_ProvideGetDeaStreamInfoUseCaseFactory implements Factory<GetDeaStreamInfo> {
  private final DeaModule module;

  private final Provider<DeaRepository> repositoryProvider;

  public DeaModule_ProvideGetDeaStreamInfoUseCaseFactory(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Fetches a repository from the provider each time, then delegates to the static method.
   */
  @Override
  public GetDeaStreamInfo get() {
    return provideGetDeaStreamInfoUseCase(module, repositoryProvider.get());
  }

  public static DeaModule_ProvideGetDeaStreamInfoUseCaseFactory create(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    return new DeaModule_ProvideGetDeaStreamInfoUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Passes the module's result through, unless it is null, which raises a NullPointerException.
   */
  public static GetDeaStreamInfo provideGetDeaStreamInfoUseCase(DeaModule instance,
      DeaRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetDeaStreamInfoUseCase(
        repository));
  }
}
