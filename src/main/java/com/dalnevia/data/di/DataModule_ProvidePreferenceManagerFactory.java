/*
 * Exposes DataModule.providePreferenceManager as a Dagger Factory: get() fetches the Application
 * from its Provider and returns the PreferencesManager the module creates from it, refusing null.
 */
package com.dalnevia.data.di;

import android.app.Application;

import com.dalnevia.data.datasource.local.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Takes the Application binding, not Context. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvidePreferenceManagerFactory implements Factory<PreferencesManager> {
  private final DataModule module;

  private final Provider<Application> contextProvider;

  public DataModule_ProvidePreferenceManagerFactory(DataModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesManager get() {
    // The Application is looked up before the module method runs, on every call.
    return providePreferenceManager(module, contextProvider.get());
  }

  public static DataModule_ProvidePreferenceManagerFactory create(DataModule module,
      Provider<Application> contextProvider) {
    return new DataModule_ProvidePreferenceManagerFactory(module, contextProvider);
  }

  public static PreferencesManager providePreferenceManager(DataModule instance,
      Application context) {
    // Static form for callers that already hold the module and Application; a null from the module
    // becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceManager(context));
  }
}
