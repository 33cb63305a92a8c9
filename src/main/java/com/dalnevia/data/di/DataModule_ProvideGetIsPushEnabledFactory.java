/*
 * Supplies the GetIsPushEnabled use case: get() takes a PushRepository from repositoryProvider and
 * hands it to the module's provideGetIsPushEnabled, whose result must not be null.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.PushRepository;
import com.dalnevia.domain.usecase.GetIsPushEnabled;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetIsPushEnabled from a PushRepository. Nothing is cached here: each get() calls the
 * module again.
 */
public final class DataModule_ProvideGetIsPushEnabledFactory implements Factory<GetIsPushEnabled> {
  private final DataModule module;

  /**
   * Only stored by the constructor; the PushRepository is first requested when get() runs.
   */
  private final Provider<PushRepository> repositoryProvider;

  public DataModule_ProvideGetIsPushEnabledFactory(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetIsPushEnabled get() {
    return provideGetIsPushEnabled(module, repositoryProvider.get());
  }

  /**
   * Static entry point for wiring; it behaves exactly like the constructor.
   */
  public static DataModule_ProvideGetIsPushEnabledFactory create(DataModule module,
      Provider<PushRepository> repositoryProvider) {
    return new DataModule_ProvideGetIsPushEnabledFactory(module, repositoryProvider);
  }

  /**
   * Works without a factory instance. A null from the module raises NullPointerException, so
   * callers can rely on a non-null GetIsPushEnabled.
   */
  public static GetIsPushEnabled provideGetIsPushEnabled(DataModule instance,
      PushRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetIsPushEnabled(repository));
  }
}
