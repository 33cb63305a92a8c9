/*
 * Writes four use-case dependencies into an IntroViewModel that already exists. injectMembers
 * takes one value from each stored provider and passes it to the matching static setter.
 * IntroViewModel_Factory calls these same setters directly after constructing a view model, so
 * both paths assign the fields the same way. Because the setters assign the fields directly, those
 * four IntroViewModel fields must stay non-private and reachable from this package.
 */
package com.dalnevia.presentation.intro;

import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetIsUserLoggedIn;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.LoginAuth0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroViewModel_MembersInjector implements MembersInjector<IntroViewModel> {
  private final Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider;

  private final Provider<LoginAuth0> loginAuth0Provider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<GetPushToken> getPushTokenProvider;

  public IntroViewModel_MembersInjector(Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<LoginAuth0> loginAuth0Provider, Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    this.getIsUserLoggedInProvider = getIsUserLoggedInProvider;
    this.loginAuth0Provider = loginAuth0Provider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.getPushTokenProvider = getPushTokenProvider;
  }

  public static MembersInjector<IntroViewModel> create(
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<LoginAuth0> loginAuth0Provider, Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    return new IntroViewModel_MembersInjector(getIsUserLoggedInProvider, loginAuth0Provider, isPushEnabledProvider, getPushTokenProvider);
  }

  @Override
  public void injectMembers(IntroViewModel instance) {
    injectGetIsUserLoggedIn(instance, getIsUserLoggedInProvider.get());
    injectLoginAuth0(instance, loginAuth0Provider.get());
    injectIsPushEnabled(instance, isPushEnabledProvider.get());
    injectGetPushToken(instance, getPushTokenProvider.get());
  }

  /**
   * Public and static so the factory can inject without creating an injector; it overwrites any
   * earlier value and performs no null check.
   */
  public static void injectGetIsUserLoggedIn(IntroViewModel instance,
      GetIsUserLoggedIn getIsUserLoggedIn) {
    instance.getIsUserLoggedIn = getIsUserLoggedIn;
  }

  public static void injectLoginAuth0(IntroViewModel instance, LoginAuth0 loginAuth0) {
    instance.loginAuth0 = loginAuth0;
  }

  public static void injectIsPushEnabled(IntroViewModel instance, GetIsPushEnabled isPushEnabled) {
    instance.isPushEnabled = isPushEnabled;
  }

  public static void injectGetPushToken(IntroViewModel instance, GetPushToken getPushToken) {
    instance.getPushToken = getPushToken;
  }
}
