/*
 * Adapts DataModule.provideKeystoreManager to Dagger's Factory interface: get() resolves the
 * Application, hands it to the module and returns the resulting KeyStoreManager after a null
 * check.
 */
package com.dalnevia.data.di;

import android.app.Application;

import com.dalnevia.data.datasource.local.KeyStoreManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Takes the Application binding, not Context. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideKeystoreManagerFactory implements Factory<KeyStoreManager> {
  private final DataModule module;

  private final Provider<Application> contextProvider;

  public DataModule_ProvideKeystoreManagerFactory(DataModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyStoreManager get() {
    // The Application is fetched on every call, before the module method runs; if that lookup
    // throws, the module is never called.
    return provideKeystoreManager(module, contextProvider.get());
  }

  public static DataModule_ProvideKeystoreManagerFactory create(DataModule module,
      Provider<Application> contextProvider) {
    return new DataModule_ProvideKeystoreManagerFactory(module, contextProvider);
  }

  public static KeyStoreManager provideKeystoreManager(DataModule instance, Application context) {
    // A null from the module becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideKeystoreManager(context));
  }
}
