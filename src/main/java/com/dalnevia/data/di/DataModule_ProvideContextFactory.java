/*
 * Supplies a Context: get() takes the Application from applicationProvider and passes it to the
 * module's provideContext, and a null answer is refused.
 */
package com.dalnevia.data.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the application context of the bound Application. Nothing is cached here: each get()
 * calls the module again.
 */
public final class DataModule_ProvideContextFactory implements Factory<Context> {
  private final DataModule module;

  /**
   * The constructor only stores this provider; the Application is first requested when get() runs.
   */
  private final Provider<Application> applicationProvider;

  public DataModule_ProvideContextFactory(DataModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider.get());
  }

  /**
   * Static entry point for wiring; it behaves exactly like the constructor.
   */
  public static DataModule_ProvideContextFactory create(DataModule module,
      Provider<Application> applicationProvider) {
    return new DataModule_ProvideContextFactory(module, applicationProvider);
  }

  /**
   * Can be called without a factory instance. checkNotNullFromProvides throws NullPointerException
   * if the module returns null, so callers never receive a null Context.
   */
  public static Context provideContext(DataModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext(application));
  }
}
