/*
 * Supplies the GetPushToken use case: get() takes a PushRepository from repositoryProvider and
 * passes it to the module's provideGetPushToken, refusing a null result.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.PushRepository;
import com.dalnevia.domain.usecase.GetPushToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetPushToken from a PushRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideGetPushTokenFactory implements Factory<GetPushToken> {
  private final DataModule module;

  /**
   * Only stored by the constructor; the PushRepository is first requested when get() runs.
   */
  private final Provider<PushRepository> repositoryProvider;

  public DataModule_ProvideGetPushTokenFactory(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetPushToken get() {
    return provideGetPushToken(module, repositoryProvider.get());
  }

  /**
   * Static entry point for wiring; it behaves exactly like the constructor.
   */
  public static DataModule_ProvideGetPushTokenFactory create(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    return new DataModule_ProvideGetPushTokenFactory(module, repositoryProvider);
  }

  /**
   * Works without a factory instance. If the module returns null, NullPointerException is thrown
   * here.
   */
  public static GetPushToken provideGetPushToken(DataModule instance, PushRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetPushToken(repository));
  }
}
