/*
 * Supplies the Api client from NetworkModule.provideApi, which needs only a Context. get()
 * resolves the stored Context provider and calls the static provideApi, which invokes the module
 * and rejects a null client.
 */
package com.dalnevia.data.di;

import android.content.Context;

import com.dalnevia.data.datasource.api.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the Retrofit client with the given Context. Nothing is cached here: each get() calls the
 * module again.
 */
public final class NetworkModule_ProvideApiFactory implements Factory<Api> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideApiFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Api get() {
    return provideApi(module, contextProvider.get());
  }

  public static NetworkModule_ProvideApiFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideApiFactory(module, contextProvider);
  }

  /**
   * Callable directly with a Context; a null from the module throws a NullPointerException.
   */
  public static Api provideApi(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideApi(context));
  }
}
