/*
 * Supplies the local user data source to Dagger: get() resolves a KeyStoreManager and a
 * PreferencesManager and passes them to DataModule.provideUserLocalDataSource, whose result is
 * null-checked. The DataModule factories for those two managers build them from the Application.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.UserDataSource;
import com.dalnevia.data.datasource.local.KeyStoreManager;
import com.dalnevia.data.datasource.local.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the user local source from both local managers. Nothing is cached here: each get() calls
 * the module again.
 */
public final class DataModule_ProvideUserLocalDataSourceFactory implements Factory<UserDataSource.Local> {
  private final DataModule module;

  private final Provider<KeyStoreManager> keystoreManagerProvider;

  /**
   * Same PreferencesManager type that the preference manager factory serves; the keystore
   * dependency is the same type the push local source takes.
   */
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public DataModule_ProvideUserLocalDataSourceFactory(DataModule module,
      Provider<KeyStoreManager> keystoreManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.module = module;
    this.keystoreManagerProvider = keystoreManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public UserDataSource.Local get() {
    // Keystore manager first, preferences manager second; if the first lookup throws, the second
    // is skipped.
    return provideUserLocalDataSource(module, keystoreManagerProvider.get(),
        preferencesManagerProvider.get());
  }

  public static DataModule_ProvideUserLocalDataSourceFactory create(DataModule module,
      Provider<KeyStoreManager> keystoreManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new DataModule_ProvideUserLocalDataSourceFactory(module, keystoreManagerProvider,
        preferencesManagerProvider);
  }

  public static UserDataSource.Local provideUserLocalDataSource(DataModule instance,
      KeyStoreManager keystoreManager, PreferencesManager preferencesManager) {
    // A null module result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserLocalDataSource(
        keystoreManager, preferencesManager));
  }
}
