/*
 * Lets Dagger obtain a StorageManager by resolving the Application on each get() and passing it to
 * DataModule.provideStorageManager, with the result checked for null.
 */
package com.dalnevia.data.di;

import android.app.Application;

import com.dalnevia.data.datasource.local.StorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Takes the Application binding, not Context. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideStorageManagerFactory implements Factory<StorageManager> {
  private final DataModule module;

  private final Provider<Application> contextProvider;

  public DataModule_ProvideStorageManagerFactory(DataModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageManager get() {
    // The Application lookup happens first; the module method runs only if it succeeds.
    return provideStorageManager(module, contextProvider.get());
  }

  public static DataModule_ProvideStorageManagerFactory create(DataModule module,
      Provider<Application> contextProvider) {
    return new DataModule_ProvideStorageManagerFactory(module, contextProvider);
  }

  public static StorageManager provideStorageManager(DataModule instance, Application context) {
    // Direct path for callers holding the module and Application; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStorageManager(context));
  }
}
