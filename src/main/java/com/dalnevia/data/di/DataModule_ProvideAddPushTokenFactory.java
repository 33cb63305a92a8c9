/*
 * Supplies AddPushToken by passing a PushRepository from its provider to
 * DataModule.provideAddPushToken. get() asks the provider and calls the module on every call, so
 * each get may return a new use case unless the module or a wrapping provider reuses one. A null
 * from the module raises NullPointerException.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.PushRepository;
import com.dalnevia.domain.usecase.AddPushToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAddPushTokenFactory implements Factory<AddPushToken> {
  private final DataModule module;

  private final Provider<PushRepository> repositoryProvider;

  public DataModule_ProvideAddPushTokenFactory(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddPushToken get() {
    return provideAddPushToken(module, repositoryProvider.get());
  }

  public static DataModule_ProvideAddPushTokenFactory create(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    return new DataModule_ProvideAddPushTokenFactory(module, repositoryProvider);
  }

  public static AddPushToken provideAddPushToken(DataModule instance,
      PushRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddPushToken(repository));
  }
}
