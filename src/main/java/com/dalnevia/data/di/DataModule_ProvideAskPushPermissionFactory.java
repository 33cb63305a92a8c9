/*
 * Supplies AskPushPermission by taking a PushRepository from its provider and passing it to
 * DataModule.provideAskPushPermission. Nothing is cached here: each get() asks the provider again
 * and calls the module again. A null returned by the module raises NullPointerException.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.PushRepository;
import com.dalnevia.domain.usecase.AskPushPermission;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAskPushPermissionFactory implements Factory<AskPushPermission> {
  private final DataModule module;

  private final Provider<PushRepository> repositoryProvider;

  public DataModule_ProvideAskPushPermissionFactory(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AskPushPermission get() {
    return provideAskPushPermission(module, repositoryProvider.get());
  }

  public static DataModule_ProvideAskPushPermissionFactory create(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    return new DataModule_ProvideAskPushPermissionFactory(module, repositoryProvider);
  }

  /**
   * Static form of get() for callers that already hold a repository.
   */
  public static AskPushPermission provideAskPushPermission(DataModule instance,
      PushRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideAskPushPermission(repository));
  }
}
