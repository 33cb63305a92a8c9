/*
 * Builds a LoginSocialViewModel for Dagger by passing the Application to its constructor and then
 * setting five use-case fields. The values go through the static setters of
 * LoginSocialViewModel_MembersInjector. Compared with the login screen's factory, it adds
 * GetIsUserLoggedIn and has no PreferencesManager or SetPushToken provider. The six providers are
 * stored once and queried again on each get call.
 */
package com.dalnevia.presentation.loginSocial;

import android.app.Application;

import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetIsUserLoggedIn;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.Login;
import com.dalnevia.domain.usecase.LoginAuth0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginSocialViewModel_Factory implements Factory<LoginSocialViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider;

  private final Provider<Login> loginUseCaseProvider;

  private final Provider<LoginAuth0> loginAuth0Provider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<GetPushToken> getPushTokenProvider;

  public LoginSocialViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<Login> loginUseCaseProvider, Provider<LoginAuth0> loginAuth0Provider,
      Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    this.applicationProvider = applicationProvider;
    this.getIsUserLoggedInProvider = getIsUserLoggedInProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginAuth0Provider = loginAuth0Provider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.getPushTokenProvider = getPushTokenProvider;
  }

  /**
   * Each call builds a fresh instance and reads every provider once. The constructor runs before
   * the fields are set, so it cannot use them. An exception from a provider propagates, and the
   * partly filled instance is dropped.
   */
  @Override
  public LoginSocialViewModel get() {
    LoginSocialViewModel instance = newInstance(applicationProvider.get());
    LoginSocialViewModel_MembersInjector.injectGetIsUserLoggedIn(instance, getIsUserLoggedInProvider.get());
    LoginSocialViewModel_MembersInjector.injectLoginUseCase(instance, loginUseCaseProvider.get());
    LoginSocialViewModel_MembersInjector.injectLoginAuth0(instance, loginAuth0Provider.get());
    LoginSocialViewModel_MembersInjector.injectIsPushEnabled(instance, isPushEnabledProvider.get());
    LoginSocialViewModel_MembersInjector.injectGetPushToken(instance, getPushTokenProvider.get());
    return instance;
  }

  /**
   * Forwards the six providers to the constructor in the same order. Their differing type
   * parameters make an order mix-up a compile error.
   */
  public static LoginSocialViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<Login> loginUseCaseProvider, Provider<LoginAuth0> loginAuth0Provider,
      Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    return new LoginSocialViewModel_Factory(applicationProvider, getIsUserLoggedInProvider, loginUseCaseProvider, loginAuth0Provider, isPushEnabledProvider, getPushTokenProvider);
  }

  /**
   * Creates the ViewModel with none of its injected fields set; get assigns them immediately
   * afterwards.
   */
  public static LoginSocialViewModel newInstance(Application application) {
    return new LoginSocialViewModel(application);
  }
}
