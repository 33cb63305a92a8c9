/*
 * Hands Dagger WalletConnect use cases: get() resolves a UserRepository and returns what
 * DataModule.provideWalletConnectUseCase builds from it, checked for null.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.WalletConnect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds WalletConnect from a UserRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideWalletConnectUseCaseFactory implements Factory<WalletConnect> {
  private final DataModule module;

  /**
   * Takes the user repository, like the login and wallet-poll use-case factories in this package.
   */
  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideWalletConnectUseCaseFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WalletConnect get() {
    return provideWalletConnectUseCase(module, repositoryProvider.get());
  }

  public static DataModule_ProvideWalletConnectUseCaseFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideWalletConnectUseCaseFactory(module, repositoryProvider);
  }

  public static WalletConnect provideWalletConnectUseCase(DataModule instance,
      UserRepository repository) {
    // Static route for callers with a repository in hand; throws NullPointerException if the
    // module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWalletConnectUseCase(repository));
  }
}
