/*
 * Supplies GetDeaLPFZipFile built by DeaModule.provideGetDeaLPFZipFileUseCase. The module and a
 * DeaRepository provider are kept from construction, and get() resolves the provider and passes
 * the repository through the static method.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.GetDeaLPFZipFile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetDeaLPFZipFile from a DeaRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DeaModule_ProvideGetDeaLPFZipFileUseCaseFactory implements Factory<GetDeaLPFZipFile> {
  private final DeaModule module;

  private final Provider<DeaRepository> repositoryProvider;

  public DeaModule_ProvideGetDeaLPFZipFileUseCaseFactory(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The provider is resolved on every call, so the use case gets whatever repository it currently
   * hands out.
   */
  @Override
  public GetDeaLPFZipFile get() {
    return provideGetDeaLPFZipFileUseCase(module, repositoryProvider.get());
  }

  public static DeaModule_ProvideGetDeaLPFZipFileUseCaseFactory create(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    return new DeaModule_ProvideGetDeaLPFZipFileUseCaseFactory(module, repositoryProvider);
  }

  /**
   * A null from the module becomes a NullPointerException instead of a null use case.
   */
  public static GetDeaLPFZipFile provideGetDeaLPFZipFileUseCase(DeaModule instance,
      DeaRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetDeaLPFZipFileUseCase(
        repository));
  }
}
