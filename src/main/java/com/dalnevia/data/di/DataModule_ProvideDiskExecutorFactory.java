package com.dalnevia.data.di;

import com.dalnevia.data.util.DiskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped: each get() makes a new single-thread DiskExecutor. Nothing is cached here: each get()
 * calls the module again.
 */
public final class DataModule_ProvideDiskExecutorFactory implements Factory<DiskExecutor> {
  private final DataModule module;

  public DataModule_ProvideDiskExecutorFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public DiskExecutor get() {
    return provideDiskExecutor(module);
  }

  public static DataModule_ProvideDiskExecutorFactory create(DataModule module) {
    return new DataModule_ProvideDiskExecutorFactory(module);
  }

  public static DiskExecutor provideDiskExecutor(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDiskExecutor());
  }
}
