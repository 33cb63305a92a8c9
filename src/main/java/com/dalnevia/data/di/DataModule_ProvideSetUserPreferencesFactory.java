/*
 * Wraps DataModule.provideSetUserPreferences as a Dagger Factory: get() obtains a UserRepository
 * and returns the SetUserPreferences built from it, never null.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.SetUserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SetUserPreferences from a UserRepository. Nothing is cached here: each get() calls the
 * module again.
 */
public final class DataModule_ProvideSetUserPreferencesFactory implements Factory<SetUserPreferences> {
  private final DataModule module;

  /**
   * Uses the same Provider<UserRepository> type as the GetUserPreferences factory, so reads and
   * writes of preferences depend on the same repository binding.
   */
  private final Provider<UserRepository> repositoryProvider;

  public DataModule_ProvideSetUserPreferencesFactory(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetUserPreferences get() {
    return provideSetUserPreferences(module, repositoryProvider.get());
  }

  public static DataModule_ProvideSetUserPreferencesFactory create(DataModule module,
      Provider<UserRepository> repositoryProvider) {
    return new DataModule_ProvideSetUserPreferencesFactory(module, repositoryProvider);
  }

  public static SetUserPreferences provideSetUserPreferences(DataModule instance,
      UserRepository repository) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSetUserPreferences(repository));
  }
}
