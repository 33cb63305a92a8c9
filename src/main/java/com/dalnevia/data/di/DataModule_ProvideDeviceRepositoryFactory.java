/*
 * Supplies a DeviceRepository: get() passes the device local source from localProvider to the
 * module's provideDeviceRepository and rejects a null result.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.DeviceDataSource;
import com.dalnevia.domain.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the device local source. Nothing is cached here: each get() calls the module again.
 */
public final class DataModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final DataModule module;

  /**
   * The constructor only stores this provider; the local source is first requested when get()
   * runs.
   */
  private final Provider<DeviceDataSource.Local> localProvider;

  public DataModule_ProvideDeviceRepositoryFactory(DataModule module,
      Provider<DeviceDataSource.Local> localProvider) {
    this.module = module;
    this.localProvider = localProvider;
  }

  @Override
  public DeviceRepository get() {
    return provideDeviceRepository(module, localProvider.get());
  }

  /**
   * Static entry point for wiring; it behaves exactly like the constructor.
   */
  public static DataModule_ProvideDeviceRepositoryFactory create(DataModule module,
      Provider<DeviceDataSource.Local> localProvider) {
    return new DataModule_ProvideDeviceRepositoryFactory(module, localProvider);
  }

  /**
   * For callers that already hold the module and the source. A null from the module raises
   * NullPointerException instead of being returned.
   */
  public static DeviceRepository provideDeviceRepository(DataModule instance,
      DeviceDataSource.Local local) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceRepository(local));
  }
}
