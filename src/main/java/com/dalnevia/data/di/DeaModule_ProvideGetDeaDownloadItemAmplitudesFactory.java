/*
 * Supplies GetDeaDownloadItemAmplitudes from DeaModule.provideGetDeaDownloadItemAmplitudes. The
 * module and a DeaRepository provider are stored at construction, and get() pulls a repository and
 * routes it through the static method to the module.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetDeaDownloadItemAmplitudes from a DeaRepository. Nothing is cached here: each get()
 * calls the module again.
 */
public final class DeaModule_ProvideGetDeaDownloadItemAmplitudesFactory implements Factory<GetDeaDownloadItemAmplitudes> {
  private final DeaModule module;

  private final Provider<DeaRepository> repositoryProvider;

  public DeaModule_ProvideGetDeaDownloadItemAmplitudesFactory(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Resolves the repository provider anew on each call, then delegates to the static method.
   */
  @Override
  public GetDeaDownloadItemAmplitudes get() {
    return provideGetDeaDownloadItemAmplitudes(module, repositoryProvider.get());
  }

  public static DeaModule_ProvideGetDeaDownloadItemAmplitudesFactory create(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    return new DeaModule_ProvideGetDeaDownloadItemAmplitudesFactory(module, repositoryProvider);
  }

  /**
   * The module's result is returned unchanged unless it is null, in which case a
   * NullPointerException is thrown.
   */
  public static GetDeaDownloadItemAmplitudes provideGetDeaDownloadItemAmplitudes(DeaModule instance,
      DeaRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetDeaDownloadItemAmplitudes(
        repository));
  }
}
