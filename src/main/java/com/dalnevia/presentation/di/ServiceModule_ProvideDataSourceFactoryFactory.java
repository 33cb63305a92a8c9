/*
 * Supplies an ExoPlayer DefaultDataSource.Factory by passing the provided Context to
 * ServiceModule. Nothing is cached here, so each get calls the module again.
 */
package com.dalnevia.presentation.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideDataSourceFactoryFactory implements Factory<DefaultDataSource.Factory> {
  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideDataSourceFactoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultDataSource.Factory get() {
    return provideDataSourceFactory(contextProvider.get());
  }

  public static ServiceModule_ProvideDataSourceFactoryFactory create(
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideDataSourceFactoryFactory(contextProvider);
  }

  public static DefaultDataSource.Factory provideDataSourceFactory(Context context) {
    // Fails if the module method returns null, so callers never receive a null factory.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideDataSourceFactory(context));
  }
}
