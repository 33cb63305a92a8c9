package com.dalnevia.data.di;

import com.dalnevia.data.util.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module returns one object, so every call gives the same dispatchers. Nothing is cached here:
 * each get() calls the module again.
 */
public final class DataModule_ProvideDispatchersProviderFactory implements Factory<DispatchersProvider> {
  private final DataModule module;

  public DataModule_ProvideDispatchersProviderFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public DispatchersProvider get() {
    return provideDispatchersProvider(module);
  }

  public static DataModule_ProvideDispatchersProviderFactory create(DataModule module) {
    return new DataModule_ProvideDispatchersProviderFactory(module);
  }

  public static DispatchersProvider provideDispatchersProvider(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDispatchersProvider());
  }
}
