/*
 * Fills the dependency fields of a MainActivity through Dagger's MembersInjector interface. The
 * constructor, or the create factory, stores six providers. Later, injectMembers asks each
 * provider for an instance in a fixed order and writes it into the activity. The user-preferences
 * value goes through BaseActivity_MembersInjector, while the other five values are set by this
 * class's own static inject methods. Those methods assign the activity's fields directly and can
 * also be called on their own.
 */
package com.dalnevia.presentation;

import com.dalnevia.domain.usecase.AskPushPermission;
import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetIsUserLoggedIn;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.GetUserPreferences;
import com.dalnevia.domain.usecase.SetPushToken;
import com.dalnevia.presentation.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are kept instead of values, so every injectMembers call runs get() again; whether
   * that yields a new or shared instance depends on the provider.
   */
  private final Provider<GetUserPreferences> getUserPreferencesProvider;

  private final Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider;

  private final Provider<GetPushToken> getPushTokenProvider;

  private final Provider<SetPushToken> setPushTokenProvider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<AskPushPermission> askPushPermissionProvider;

  public MainActivity_MembersInjector(Provider<GetUserPreferences> getUserPreferencesProvider,
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<GetPushToken> getPushTokenProvider, Provider<SetPushToken> setPushTokenProvider,
      Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<AskPushPermission> askPushPermissionProvider) {
    this.getUserPreferencesProvider = getUserPreferencesProvider;
    this.getIsUserLoggedInProvider = getIsUserLoggedInProvider;
    this.getPushTokenProvider = getPushTokenProvider;
    this.setPushTokenProvider = setPushTokenProvider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.askPushPermissionProvider = askPushPermissionProvider;
  }

  /**
   * Static factory that passes the six providers to the constructor in the same order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<GetUserPreferences> getUserPreferencesProvider,
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<GetPushToken> getPushTokenProvider, Provider<SetPushToken> setPushTokenProvider,
      Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<AskPushPermission> askPushPermissionProvider) {
    return new MainActivity_MembersInjector(getUserPreferencesProvider, getIsUserLoggedInProvider, getPushTokenProvider, setPushTokenProvider, isPushEnabledProvider, askPushPermissionProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // This value is set through the base activity's injector rather than a method of this class.
    BaseActivity_MembersInjector.injectGetUserPreferences(instance, getUserPreferencesProvider.get());
    injectGetIsUserLoggedIn(instance, getIsUserLoggedInProvider.get());
    injectGetPushToken(instance, getPushTokenProvider.get());
    injectSetPushToken(instance, setPushTokenProvider.get());
    injectIsPushEnabled(instance, isPushEnabledProvider.get());
    injectAskPushPermission(instance, askPushPermissionProvider.get());
  }

  /**
   * Each static inject method does a plain field assignment with no null check, so passing null
   * leaves the field null.
   */
  public static void injectGetIsUserLoggedIn(MainActivity instance,
      GetIsUserLoggedIn getIsUserLoggedIn) {
    instance.getIsUserLoggedIn = getIsUserLoggedIn;
  }

  public static void injectGetPushToken(MainActivity instance, GetPushToken getPushToken) {
    instance.getPushToken = getPushToken;
  }

  public static void injectSetPushToken(MainActivity instance, SetPushToken setPushToken) {
    instance.setPushToken = setPushToken;
  }

  public static void injectIsPushEnabled(MainActivity instance, GetIsPushEnabled isPushEnabled) {
    instance.isPushEnabled = isPushEnabled;
  }

  public static void injectAskPushPermission(MainActivity instance,
      AskPushPermission askPushPermission) {
    instance.askPushPermission = askPushPermission;
  }
}
