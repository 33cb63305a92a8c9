/*
 * Supplies GetDeas built by DeaModule.provideGetDeasUseCase. A DeaRepository provider stored at
 * construction is resolved in get(), and its value goes through the static method to the module.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.GetDeas;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetDeas from a DeaRepository. Nothing is cached here: each get() calls the module again.
 */
public final class DeaModule_ProvideGetDeasUseCaseFactory implements Factory<GetDeas> {
  private final DeaModule module;

  private final Provider<DeaRepository> repositoryProvider;

  public DeaModule_ProvideGetDeasUseCaseFactory(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Resolves the provider on every call before delegating.
   */
  @Override
  public GetDeas get() {
    return provideGetDeasUseCase(module, repositoryProvider.get());
  }

  public static DeaModule_ProvideGetDeasUseCaseFactory create(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    return new DeaModule_ProvideGetDeasUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Callable directly with a repository; a null from the module throws a NullPointerException.
   */
  public static GetDeas provideGetDeasUseCase(DeaModule instance, DeaRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetDeasUseCase(repository));
  }
}
