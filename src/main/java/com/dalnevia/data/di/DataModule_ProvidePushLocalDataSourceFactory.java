/*
 * Builds the local push data source for Dagger: get() resolves a KeyStoreManager and a Context and
 * hands both to DataModule.providePushLocalDataSource, rejecting a null result.
 */
package com.dalnevia.data.di;

import android.content.Context;

import com.dalnevia.data.datasource.PushDataSource;
import com.dalnevia.data.datasource.local.KeyStoreManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the push local source from the keystore manager and Context. Nothing is cached here: each
 * get() calls the module again.
 */
public final class DataModule_ProvidePushLocalDataSourceFactory implements Factory<PushDataSource.Local> {
  private final DataModule module;

  private final Provider<KeyStoreManager> keyStoreManagerProvider;

  /**
   * Asks for Context, unlike the factories in this package that take Application, so the graph
   * must hold a Context binding for this factory to be satisfied.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvidePushLocalDataSourceFactory(DataModule module,
      Provider<KeyStoreManager> keyStoreManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.keyStoreManagerProvider = keyStoreManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushDataSource.Local get() {
    // The keystore manager is resolved first, then the Context; if the keystore lookup throws, the
    // Context is never requested.
    return providePushLocalDataSource(module, keyStoreManagerProvider.get(), contextProvider.get());
  }

  public static DataModule_ProvidePushLocalDataSourceFactory create(DataModule module,
      Provider<KeyStoreManager> keyStoreManagerProvider, Provider<Context> contextProvider) {
    return new DataModule_ProvidePushLocalDataSourceFactory(module, keyStoreManagerProvider,
        contextProvider);
  }

  public static PushDataSource.Local providePushLocalDataSource(DataModule instance,
      KeyStoreManager keyStoreManager, Context context) {
    // A null from the module raises NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePushLocalDataSource(
        keyStoreManager, context));
  }
}
