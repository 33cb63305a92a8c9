/*
 * Supplies the GetReaderToken use case: get() takes a BookRepository from repositoryProvider and
 * hands it to the module's provideGetReaderTokenUseCase, whose result must not be null.
 */
package com.dalnevia.data.di;

import com.dalnevia.domain.repository.BookRepository;
import com.dalnevia.domain.usecase.GetReaderToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GetReaderToken from a BookRepository. Nothing is cached here: each get() calls the module
 * again.
 */
public final class DataModule_ProvideGetReaderTokenUseCaseFactory implements Factory<GetReaderToken> {
  private final DataModule module;

  /**
   * Only stored by the constructor; no BookRepository is requested until get() runs.
   */
  private final Provider<BookRepository> repositoryProvider;

  public DataModule_ProvideGetReaderTokenUseCaseFactory(DataModule module,
      Provider<BookRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetReaderToken get() {
    return provideGetReaderTokenUseCase(module, repositoryProvider.get());
  }

  /**
   * Static entry point for wiring; it behaves exactly like the constructor.
   */
  public static DataModule_ProvideGetReaderTokenUseCaseFactory create(DataModule module,
      Provider<BookRepository> repositoryProvider) {
    return new DataModule_ProvideGetReaderTokenUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Works without a factory instance. checkNotNullFromProvides throws NullPointerException on a
   * null from the module, so a GetReaderToken is never returned as null.
   */
  public static GetReaderToken provideGetReaderTokenUseCase(DataModule instance,
      BookRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetReaderTokenUseCase(
        repository));
  }
}
