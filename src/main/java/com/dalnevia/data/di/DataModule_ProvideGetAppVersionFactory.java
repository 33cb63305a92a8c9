/*
 * Supplies the GetAppVersion use case: get() takes a DeviceRepository from repositoryProvider and
 * passes it to the module's provideGetAppVersion, rejecting a null result.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.DeviceRepository;
import com.dalnevia.domain.usecase.GetAppVersion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetAppVersion from a DeviceRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideGetAppVersionFactory implements Factory<GetAppVersion> {
  private final DataModule module;

  /**
   * Only stored by the constructor; the DeviceRepository is first requested when get() runs.
   */
  private final Provider<DeviceRepository> repositoryProvider;

  public DataModule_ProvideGetAppVersionFactory(DataModule module,
      Provider<DeviceRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAppVersion get() {
    return provideGetAppVersion(module, repositoryProvider.get());
  }

  /**
   * Static entry point for wiring; it behaves exactly like the constructor.
   */
  public static DataModule_ProvideGetAppVersionFactory create(DataModule module,
      Provider<DeviceRepository> repositoryProvider) {
    return new DataModule_ProvideGetAppVersionFactory(module, repositoryProvider);
  }

  /**
   * Works without a factory instance. If the module returns null, checkNotNullFromProvides throws
   * NullPointerException instead of passing null on.
   */
  public static GetAppVersion provideGetAppVersion(DataModule instance,
      DeviceRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetAppVersion(repository));
  }
}
