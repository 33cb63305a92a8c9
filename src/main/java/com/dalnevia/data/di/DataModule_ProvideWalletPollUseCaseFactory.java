/*
 * Provides WalletPoll use cases through Dagger's Factory: each get() resolves a UserRepository and
 * passes it to DataModule.provideWalletPollUseCase, then rejects a null result.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.WalletPoll;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds WalletPoll from a UserRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideWalletPollUseCaseFactory implements Factory<WalletPoll> {
  private final DataModule module;

  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideWalletPollUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WalletPoll get() {
    // Each get() makes a new module call, with the repository looked up just before it.
    return provideWalletPollUseCase(module, repositoryProvider.get());
  }

  public static DataModule_ProvideWalletPollUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideWalletPollUseCaseFactory(module, repositoryProvider);
  }

  public static WalletPoll provideWalletPollUseCase(DataModule instance,
      UserRepository repository) {
    // NullPointerException results if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWalletPollUseCase(repository));
  }
}
