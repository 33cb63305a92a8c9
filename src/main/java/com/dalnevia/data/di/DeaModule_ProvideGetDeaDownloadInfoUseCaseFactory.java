/*
 * Supplies GetDeaDownloadInfo from DeaModule.provideGetDeaDownloadInfoUseCase. The constructor or
 * create() keeps the module and a DeaRepository provider, and get() feeds one repository from that
 * provider through the static method to the module.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.GetDeaDownloadInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetDeaDownloadInfo from a DeaRepository. Nothing is cached here: each get() calls the
 * module again.
 */
public final class DeaModule_ProvideGetDeaDownloadInfoUseCaseFactory implements Factory<GetDeaDownloadInfo> {
  private final DeaModule module;

  private final Provider<DeaRepository> repositoryProvider;

  public DeaModule_ProvideGetDeaDownloadInfoUseCaseFactory(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A repository is requested from the provider on every call before delegating to the static
   * method.
   */
  @Override
  public GetDeaDownloadInfo get() {
    return provideGetDeaDownloadInfoUseCase(module, repositoryProvider.get());
  }

  public static DeaModule_ProvideGetDeaDownloadInfoUseCaseFactory create(DeaModule module,
      Provider<DeaRepository> repositoryProvider) {
    return new DeaModule_ProvideGetDeaDownloadInfoUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Usable with a repository already in hand; a null from the module throws a
   * NullPointerException.
   */
  public static GetDeaDownloadInfo provideGetDeaDownloadInfoUseCase(DeaModule instance,
      DeaRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetDeaDownloadInfoUseCase(
        repository));
  }
}
