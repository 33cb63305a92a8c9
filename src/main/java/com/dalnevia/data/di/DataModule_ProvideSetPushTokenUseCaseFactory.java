/*
 * Gives Dagger a Factory for SetPushToken: get() resolves a PushRepository and passes it to
 * DataModule.provideSetPushTokenUseCase, then null-checks the use case it returns.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.PushRepository;
import com.dalnevia.domain.usecase.SetPushToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SetPushToken from a PushRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideSetPushTokenUseCaseFactory implements Factory<SetPushToken> {
  private final DataModule module;

  private final Provider<PushRepository> repositoryProvider;

  public DataModule_ProvideSetPushTokenUseCaseFactory(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetPushToken get() {
    // The repository is fetched on each call, so any reuse across SetPushToken objects comes from
    // how the PushRepository binding is scoped.
    return provideSetPushTokenUseCase(module, repositoryProvider.get());
  }

  public static DataModule_ProvideSetPushTokenUseCaseFactory create(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    return new DataModule_ProvideSetPushTokenUseCaseFactory(module, repositoryProvider);
  }

  public static SetPushToken provideSetPushTokenUseCase(DataModule instance,
      PushRepository repository) {
    // A null module result turns into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSetPushTokenUseCase(repository));
  }
}
