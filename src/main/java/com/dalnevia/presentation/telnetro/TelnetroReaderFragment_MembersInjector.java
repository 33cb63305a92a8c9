/*
 * Supplies a TelnetroReaderFragment with five use cases: a reader token, plus user preferences and
 * a user state, each of the last two read and written through separate get and set use cases.
 * injectMembers draws one value from each stored provider and passes it to a matching static
 * setter, which assigns the fragment's field. These fields receive their values only when
 * injectMembers runs.
 */
package com.dalnevia.presentation.telnetro;

import com.dalnevia.domain.usecase.GetReaderToken;
import com.dalnevia.domain.usecase.GetUserDeaState;
import com.dalnevia.domain.usecase.GetUserPreferences;
import com.dalnevia.domain.usecase.SetUserDeaState;
import com.dalnevia.domain.usecase.SetUserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects five use cases into a TelnetroReaderFragment by direct field assignment, so those fields
 * must stay non-private and within this package.
 */
public final class TelnetroReaderFragment_MembersInjector implements MembersInjector<TelnetroReaderFragment> {
  /**
   * Named readerTokenUseCaseProvider, and its setter writes the field readerTokenUseCase. The
   * other four providers are named after their types.
   */
  private final Provider<GetReaderToken> readerTokenUseCaseProvider;

  private final Provider<GetUserPreferences> getUserPreferencesProvider;

  private final Provider<SetUserPreferences> setUserPreferencesProvider;

  private final Provider<GetUserDeaState> getUserDeaStateProvider;

  private final Provider<SetUserDeaState> setUserDeaStateProvider;

  public TelnetroReaderFragment_MembersInjector(
      Provider<GetReaderToken> readerTokenUseCaseProvider,
      Provider<GetUserPreferences> getUserPreferencesProvider,
      Provider<SetUserPreferences> setUserPreferencesProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider) {
    // Providers are stored, not resolved, so constructing the injector creates no use cases.
    this.readerTokenUseCaseProvider = readerTokenUseCaseProvider;
    this.getUserPreferencesProvider = getUserPreferencesProvider;
    this.setUserPreferencesProvider = setUserPreferencesProvider;
    this.getUserDeaStateProvider = getUserDeaStateProvider;
    this.setUserDeaStateProvider = setUserDeaStateProvider;
  }

  /**
   * Static factory that only stores the five providers. No provider is queried until injectMembers
   * runs.
   */
  public static MembersInjector<TelnetroReaderFragment> create(
      Provider<GetReaderToken> readerTokenUseCaseProvider,
      Provider<GetUserPreferences> getUserPreferencesProvider,
      Provider<SetUserPreferences> setUserPreferencesProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider) {
    return new TelnetroReaderFragment_MembersInjector(readerTokenUseCaseProvider, getUserPreferencesProvider, setUserPreferencesProvider, getUserDeaStateProvider, setUserDeaStateProvider);
  }

  @Override
  public void injectMembers(TelnetroReaderFragment instance) {
    // Providers are queried in this fixed order. If one get() throws, the fields after it stay
    // unassigned, while those before it keep their new values.
    injectReaderTokenUseCase(instance, readerTokenUseCaseProvider.get());
    injectGetUserPreferences(instance, getUserPreferencesProvider.get());
    injectSetUserPreferences(instance, setUserPreferencesProvider.get());
    injectGetUserDeaState(instance, getUserDeaStateProvider.get());
    injectSetUserDeaState(instance, setUserDeaStateProvider.get());
  }

  /**
   * Each static setter can be called on its own with a ready value, for example to set one use
   * case without any provider.
   */
  public static void injectReaderTokenUseCase(TelnetroReaderFragment instance,
      GetReaderToken readerTokenUseCase) {
    instance.readerTokenUseCase = readerTokenUseCase;
  }

  public static void injectGetUserPreferences(TelnetroReaderFragment instance,
      GetUserPreferences getUserPreferences) {
    instance.getUserPreferences = getUserPreferences;
  }

  public static void injectSetUserPreferences(TelnetroReaderFragment instance,
      SetUserPreferences setUserPreferences) {
    instance.setUserPreferences = setUserPreferences;
  }

  public static void injectGetUserDeaState(TelnetroReaderFragment instance,
      GetUserDeaState getUserDeaState) {
    instance.getUserDeaState = getUserDeaState;
  }

  public static void injectSetUserDeaState(TelnetroReaderFragment instance,
      SetUserDeaState setUserDeaState) {
    // A plain field write with no null check, so a null argument is stored as is.
    instance.setUserDeaState = setUserDeaState;
  }
}
