/*
 * Supplies DeviceDataSource.Local by passing a Context to DataModule.provideDeviceLocalDataSource
 * and raising NullPointerException on a null result. DaggerDataComponent calls the static method
 * directly with its cached Context (id 12) and wraps the result in DoubleCheck, so there the
 * source is built once per component.
 */
package com.dalnevia.data.di;

import android.content.Context;

import com.dalnevia.data.datasource.DeviceDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDeviceLocalDataSourceFactory implements Factory<DeviceDataSource.Local> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideDeviceLocalDataSourceFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceDataSource.Local get() {
    // Nothing is cached here: each call asks the context provider again and calls the module
    // again.
    return provideDeviceLocalDataSource(module, contextProvider.get());
  }

  public static DataModule_ProvideDeviceLocalDataSourceFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideDeviceLocalDataSourceFactory(module, contextProvider);
  }

  public static DeviceDataSource.Local provideDeviceLocalDataSource(DataModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceLocalDataSource(context));
  }
}
