/*
 * Wires the DataModule method that makes a GetUserPreferences use case into Dagger's Factory
 * contract. It pulls a UserRepository from a Provider on each get() call and rejects a null
 * result.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.GetUserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetUserPreferences from a UserRepository. Nothing is cached here: each get() calls the
 * module again.
 */
public final class DataModule_ProvideGetUserPreferencesFactory implements Factory<GetUserPreferences> {
  private final DataModule module;

  /**
   * Held as a Provider rather than a repository, so the repository is resolved only when get()
   * runs.
   */
  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideGetUserPreferencesFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUserPreferences get() {
    return provideGetUserPreferences(module, repositoryProvider.get());
  }

  public static DataModule_ProvideGetUserPreferencesFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideGetUserPreferencesFactory(module, repositoryProvider);
  }

  public static GetUserPreferences provideGetUserPreferences(DataModule instance,
      UserRepository repository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null use case.
    return Preconditions.checkNotNullFromProvides(instance.provideGetUserPreferences(repository));
  }
}
