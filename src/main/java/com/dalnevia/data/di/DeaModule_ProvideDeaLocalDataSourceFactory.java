/*
 * Hands the injection graph a DeaDataSource.Local built by DeaModule from a KeyStoreManager,
 * PreferencesManager, StorageManager, Context and DispatchersProvider. The constructor, or
 * create(), only stores the module and one Provider per dependency. get() asks each provider for a
 * value and passes the values to the static provideDeaLocalDataSource. That method calls the
 * module and refuses a null result, and it can also be called with ready-made values, skipping the
 * providers.
 */
package com.dalnevia.data.di;

import android.content.Context;

import com.dalnevia.data.datasource.DeaDataSource;
import com.dalnevia.data.datasource.local.KeyStoreManager;
import com.dalnevia.data.datasource.local.PreferencesManager;
import com.dalnevia.data.datasource.local.StorageManager;
import com.dalnevia.data.util.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the Dea local source from the three local managers, Context and dispatchers. Nothing is
 * cached here: each get() calls the module again.
 */
public final class DeaModule_ProvideDeaLocalDataSourceFactory implements Factory<DeaDataSource.Local> {
  /**
   * The module object whose provideDeaLocalDataSource does the actual building; every get() goes
   * through this same instance.
   */
  private final DeaModule module;

  private final Provider<KeyStoreManager> keystoreManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<StorageManager> storageManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DispatchersProvider> dispatchersProvider;

  public DeaModule_ProvideDeaLocalDataSourceFactory(DeaModule module,
      Provider<KeyStoreManager> keystoreManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<StorageManager> storageManagerProvider, Provider<Context> contextProvider,
      Provider<DispatchersProvider> dispatchersProvider) {
    this.module = module;
    this.keystoreManagerProvider = keystoreManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.storageManagerProvider = storageManagerProvider;
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Resolves the five providers in parameter order, keystore first and dispatchers last, so a
   * provider that throws stops get() before the module is called.
   */
  @Override
  public DeaDataSource.Local get() {
    return provideDeaLocalDataSource(module, keystoreManagerProvider.get(),
        preferencesManagerProvider.get(), storageManagerProvider.get(), contextProvider.get(),
        dispatchersProvider.get());
  }

  /**
   * Equivalent to the constructor; no provider is touched until get() runs.
   */
  public static DeaModule_ProvideDeaLocalDataSourceFactory create(DeaModule module,
      Provider<KeyStoreManager> keystoreManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<StorageManager> storageManagerProvider, Provider<Context> contextProvider,
      Provider<DispatchersProvider> dispatchersProvider) {
    return new DeaModule_ProvideDeaLocalDataSourceFactory(module, keystoreManagerProvider,
        preferencesManagerProvider, storageManagerProvider, contextProvider, dispatchersProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when the module returns null, so
   * callers never receive a null source.
   */
  public static DeaDataSource.Local provideDeaLocalDataSource(DeaModule instance,
      KeyStoreManager keystoreManager, PreferencesManager preferencesManager,
      StorageManager storageManager, Context context, DispatchersProvider dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeaLocalDataSource(
        keystoreManager, preferencesManager, storageManager, context, dispatchers));
  }
}
