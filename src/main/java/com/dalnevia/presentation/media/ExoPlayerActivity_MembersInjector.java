/*
 * Fills the dependencies of an ExoPlayerActivity after the object already exists, which is the
 * usual route for activities because Android itself constructs them. Four providers are held.
 * injectMembers reads one value from each, passes the user preferences use case to
 * BaseActivity_MembersInjector, and sets the access token and the two Dea state use cases through
 * the static setters here.
 */
package com.dalnevia.presentation.media;

import com.dalnevia.domain.usecase.GetAccessToken;
import com.dalnevia.domain.usecase.GetUserDeaState;
import com.dalnevia.domain.usecase.GetUserPreferences;
import com.dalnevia.domain.usecase.SetUserDeaState;
import com.dalnevia.presentation.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExoPlayerActivity_MembersInjector implements MembersInjector<ExoPlayerActivity> {
  private final Provider<GetUserPreferences> getUserPreferencesProvider;

  private final Provider<GetAccessToken> getAccessTokenProvider;

  private final Provider<SetUserDeaState> setUserDeaStateProvider;

  private final Provider<GetUserDeaState> getUserDeaStateProvider;

  public ExoPlayerActivity_MembersInjector(
      Provider<GetUserPreferences> getUserPreferencesProvider,
      Provider<GetAccessToken> getAccessTokenProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider) {
    this.getUserPreferencesProvider = getUserPreferencesProvider;
    this.getAccessTokenProvider = getAccessTokenProvider;
    this.setUserDeaStateProvider = setUserDeaStateProvider;
    this.getUserDeaStateProvider = getUserDeaStateProvider;
  }

  public static MembersInjector<ExoPlayerActivity> create(
      Provider<GetUserPreferences> getUserPreferencesProvider,
      Provider<GetAccessToken> getAccessTokenProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider) {
    return new ExoPlayerActivity_MembersInjector(getUserPreferencesProvider, getAccessTokenProvider, setUserDeaStateProvider, getUserDeaStateProvider);
  }

  @Override
  public void injectMembers(ExoPlayerActivity instance) {
    // Handled by the base activity's injector, so this class has no setter of its own for that
    // dependency. It relies on BaseActivity_MembersInjector accepting an ExoPlayerActivity.
    BaseActivity_MembersInjector.injectGetUserPreferences(instance, getUserPreferencesProvider.get());
    // Order matters only on failure: if a later provider throws, the earlier fields stay assigned.
    injectGetAccessToken(instance, getAccessTokenProvider.get());
    injectSetUserDeaState(instance, setUserDeaStateProvider.get());
    injectGetUserDeaState(instance, getUserDeaStateProvider.get());
  }

  /**
   * Writes the field directly, so the field must not be private. No null check is made.
   */
  public static void injectGetAccessToken(ExoPlayerActivity instance,
      GetAccessToken getAccessToken) {
    instance.getAccessToken = getAccessToken;
  }

  public static void injectSetUserDeaState(ExoPlayerActivity instance,
      SetUserDeaState setUserDeaState) {
    instance.setUserDeaState = setUserDeaState;
  }

  public static void injectGetUserDeaState(ExoPlayerActivity instance,
      GetUserDeaState getUserDeaState) {
    instance.getUserDeaState = getUserDeaState;
  }
}
