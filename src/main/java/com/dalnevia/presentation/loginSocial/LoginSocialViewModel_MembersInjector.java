/*
 * Fills the five use-case fields of an existing LoginSocialViewModel. injectMembers takes one
 * value from each provider and hands it to the static setter for that field.
 * LoginSocialViewModel_Factory calls the same setters after construction, so both paths assign the
 * fields identically. Because the setters assign the fields directly, those fields cannot be
 * private in LoginSocialViewModel.
 */
package com.dalnevia.presentation.loginSocial;

import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetIsUserLoggedIn;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.Login;
import com.dalnevia.domain.usecase.LoginAuth0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginSocialViewModel_MembersInjector implements MembersInjector<LoginSocialViewModel> {
  private final Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider;

  private final Provider<Login> loginUseCaseProvider;

  private final Provider<LoginAuth0> loginAuth0Provider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<GetPushToken> getPushTokenProvider;

  public LoginSocialViewModel_MembersInjector(
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<Login> loginUseCaseProvider, Provider<LoginAuth0> loginAuth0Provider,
      Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    this.getIsUserLoggedInProvider = getIsUserLoggedInProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginAuth0Provider = loginAuth0Provider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.getPushTokenProvider = getPushTokenProvider;
  }

  /**
   * Exposes the injector only through the MembersInjector interface. It forwards the five
   * providers to the constructor in the same order.
   */
  public static MembersInjector<LoginSocialViewModel> create(
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<Login> loginUseCaseProvider, Provider<LoginAuth0> loginAuth0Provider,
      Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    return new LoginSocialViewModel_MembersInjector(getIsUserLoggedInProvider, loginUseCaseProvider, loginAuth0Provider, isPushEnabledProvider, getPushTokenProvider);
  }

  /**
   * Overwrites any values already held by the five fields, in the order below. If a provider
   * throws, the fields after it keep their old values.
   */
  @Override
  public void injectMembers(LoginSocialViewModel instance) {
    injectGetIsUserLoggedIn(instance, getIsUserLoggedInProvider.get());
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectLoginAuth0(instance, loginAuth0Provider.get());
    injectIsPushEnabled(instance, isPushEnabledProvider.get());
    injectGetPushToken(instance, getPushTokenProvider.get());
  }

  /**
   * Assigns without a null check, so a null argument is stored as given. Every setter below works
   * the same way.
   */
  public static void injectGetIsUserLoggedIn(LoginSocialViewModel instance,
      GetIsUserLoggedIn getIsUserLoggedIn) {
    instance.getIsUserLoggedIn = getIsUserLoggedIn;
  }

  public static void injectLoginUseCase(LoginSocialViewModel instance, Login loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectLoginAuth0(LoginSocialViewModel instance, LoginAuth0 loginAuth0) {
    instance.loginAuth0 = loginAuth0;
  }

  /**
   * The field receives the GetIsPushEnabled use case itself, not a flag.
   */
  public static void injectIsPushEnabled(LoginSocialViewModel instance,
      GetIsPushEnabled isPushEnabled) {
    instance.isPushEnabled = isPushEnabled;
  }

  public static void injectGetPushToken(LoginSocialViewModel instance, GetPushToken getPushToken) {
    instance.getPushToken = getPushToken;
  }
}
