/*
 * Assembles the PushRepository for Dagger: get() resolves the push API source, the push local
 * source and the user local source, then lets DataModule.providePushRepository combine them, with
 * a null check on the result. The repository thus depends on both push sources and on user-side
 * local data.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.PushDataSource;
import com.dalnevia.data.datasource.UserDataSource;
import com.dalnevia.domain.repository.PushRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Joins the push sources with the user local source. Nothing is cached here: each get() calls the
 * module again.
 */
public final class DataModule_ProvidePushRepositoryFactory implements Factory<PushRepository> {
  private final DataModule module;

  private final Provider<PushDataSource.Api> apiProvider;

  private final Provider<PushDataSource.Local> localProvider;

  /**
   * The user local source is the only dependency not from the push side; it is passed as the last
   * argument.
   */
  private final Provider<UserDataSource.Local> userLocalProvider;

  public DataModule_ProvidePushRepositoryFactory(DataModule module,
      Provider<PushDataSource.Api> apiProvider, Provider<PushDataSource.Local> localProvider,
      Provider<UserDataSource.Local> userLocalProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.localProvider = localProvider;
    this.userLocalProvider = userLocalProvider;
  }

  @Override
  public PushRepository get() {
    // The three providers are called left to right, API, local, then user local; an exception in
    // one stops the rest from being resolved.
    return providePushRepository(module, apiProvider.get(), localProvider.get(),
        userLocalProvider.get());
  }

  public static DataModule_ProvidePushRepositoryFactory create(DataModule module,
      Provider<PushDataSource.Api> apiProvider, Provider<PushDataSource.Local> localProvider,
      Provider<UserDataSource.Local> userLocalProvider) {
    return new DataModule_ProvidePushRepositoryFactory(module, apiProvider, localProvider,
        userLocalProvider);
  }

  public static PushRepository providePushRepository(DataModule instance, PushDataSource.Api api,
      PushDataSource.Local local, UserDataSource.Local userLocal) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.providePushRepository(api, local,
        userLocal));
  }
}
