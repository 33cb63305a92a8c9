/*
 * Hands RemovePushToken use cases to Dagger, resolving a PushRepository on each get() and passing
 * it to DataModule.provideRemovePushToken, whose result must not be null.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.PushRepository;
import com.dalnevia.domain.usecase.RemovePushToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds RemovePushToken from a PushRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideRemovePushTokenFactory implements Factory<RemovePushToken> {
  private final DataModule module;

  /**
   * Depends on the push repository, not the user repository that most use-case factories in this
   * package take.
   */
  private final Provider<PushRepository> repositoryProvider;

  public DataModule_ProvideRemovePushTokenFactory(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RemovePushToken get() {
    return provideRemovePushToken(module, repositoryProvider.get());
  }

  public static DataModule_ProvideRemovePushTokenFactory create(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    return new DataModule_ProvideRemovePushTokenFactory(module, repositoryProvider);
  }

  public static RemovePushToken provideRemovePushToken(DataModule instance,
      PushRepository repository) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRemovePushToken(repository));
  }
}
