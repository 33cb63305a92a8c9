/*
 * Hands the injection graph a DeaRepository that DeaModule builds from seven inputs: a Context,
 * the Dea API, local and cache sources, the user and device local sources, and a
 * DispatchersProvider. The constructor or create() only records the module and the seven
 * providers. Each get() resolves them and calls the static provideDeaRepository. That method
 * invokes the module and turns a null result into an exception rather than returning a null
 * repository.
 */
package com.dalnevia.data.di;

import android.content.Context;

import com.dalnevia.data.datasource.DeaDataSource;
import com.dalnevia.data.datasource.DeviceDataSource;
import com.dalnevia.data.datasource.UserDataSource;
import com.dalnevia.data.util.DispatchersProvider;
import com.dalnevia.domain.repository.DeaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Joins the Dea sources with the user and device local sources. Nothing is cached here: each get()
 * calls the module again.
 */
public final class DeaModule_ProvideDeaRepositoryFactory implements Factory<DeaRepository> {
  /**
   * All repository construction is delegated to this module instance; the factory adds no logic of
   * its own beyond the null check.
   */
  private final DeaModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeaDataSource.Api> apiProvider;

  private final Provider<DeaDataSource.Local> localProvider;

  private final Provider<DeaDataSource.Cache> cacheProvider;

  private final Provider<UserDataSource.Local> userLocalProvider;

  private final Provider<DeviceDataSource.Local> deviceLocalProvider;

  private final Provider<DispatchersProvider> dispatchersProvider;

  public DeaModule_ProvideDeaRepositoryFactory(DeaModule module, Provider<Context> contextProvider,
      Provider<DeaDataSource.Api> apiProvider, Provider<DeaDataSource.Local> localProvider,
      Provider<DeaDataSource.Cache> cacheProvider, Provider<UserDataSource.Local> userLocalProvider,
      Provider<DeviceDataSource.Local> deviceLocalProvider,
      Provider<DispatchersProvider> dispatchersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.localProvider = localProvider;
    this.cacheProvider = cacheProvider;
    this.userLocalProvider = userLocalProvider;
    this.deviceLocalProvider = deviceLocalProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * The seven providers are asked in parameter order, Context first and dispatchers last; whether
   * each returns a shared or a fresh object is up to the provider.
   */
  @Override
  public DeaRepository get() {
    return provideDeaRepository(module, contextProvider.get(), apiProvider.get(),
        localProvider.get(), cacheProvider.get(), userLocalProvider.get(),
        deviceLocalProvider.get(), dispatchersProvider.get());
  }

  /**
   * Same as the constructor; nothing is resolved until get().
   */
  public static DeaModule_ProvideDeaRepositoryFactory create(DeaModule module,
      Provider<Context> contextProvider, Provider<DeaDataSource.Api> apiProvider,
      Provider<DeaDataSource.Local> localProvider, Provider<DeaDataSource.Cache> cacheProvider,
      Provider<UserDataSource.Local> userLocalProvider,
      Provider<DeviceDataSource.Local> deviceLocalProvider,
      Provider<DispatchersProvider> dispatchersProvider) {
    return new DeaModule_ProvideDeaRepositoryFactory(module, contextProvider, apiProvider,
        localProvider, cacheProvider, userLocalProvider, deviceLocalProvider, dispatchersProvider);
  }

  /**
   * Can be called directly with resolved values; a null from the module raises a
   * NullPointerException.
   */
  public static DeaRepository provideDeaRepository(DeaModule instance, Context context,
      DeaDataSource.Api api, DeaDataSource.Local local, DeaDataSource.Cache cache,
      UserDataSource.Local userLocal, DeviceDataSource.Local deviceLocal,
      DispatchersProvider dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeaRepository(context, api, local,
        cache, userLocal, deviceLocal, dispatchers));
  }
}
