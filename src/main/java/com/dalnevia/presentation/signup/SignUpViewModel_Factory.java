/*
 * Builds a SignUpViewModel from an Application plus five dependencies: four use cases and a
 * PreferencesManager from the data layer. get() constructs the instance, then assigns the five
 * fields through the static setters of SignUpViewModel_MembersInjector. It draws from each
 * provider once per call, in a fixed order. The constructor and create only keep the providers.
 */
package com.dalnevia.presentation.signup;

import android.app.Application;

import com.dalnevia.data.datasource.local.PreferencesManager;
import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.LoginAuth0;
import com.dalnevia.domain.usecase.SignUp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  /**
   * This is the only value passed to the SignUpViewModel constructor; the other five providers
   * fill fields afterward.
   */
  private final Provider<Application> applicationContextProvider;

  private final Provider<SignUp> signUpUseCaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<LoginAuth0> loginAuth0Provider;

  private final Provider<GetPushToken> getPushTokenProvider;

  public SignUpViewModel_Factory(Provider<Application> applicationContextProvider,
      Provider<SignUp> signUpUseCaseProvider, Provider<PreferencesManager> preferencesManagerProvider,
      Provider<GetIsPushEnabled> isPushEnabledProvider, Provider<LoginAuth0> loginAuth0Provider,
      Provider<GetPushToken> getPushTokenProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.signUpUseCaseProvider = signUpUseCaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.loginAuth0Provider = loginAuth0Provider;
    this.getPushTokenProvider = getPushTokenProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Fields are set after construction, so the SignUpViewModel constructor runs before any of the
    // five values below are assigned.
    SignUpViewModel instance = newInstance(applicationContextProvider.get());
    SignUpViewModel_MembersInjector.injectSignUpUseCase(instance, signUpUseCaseProvider.get());
    SignUpViewModel_MembersInjector.injectPreferencesManager(instance, preferencesManagerProvider.get());
    // The provider named isPushEnabledProvider supplies a GetIsPushEnabled use case, not a
    // boolean, and it fills the isPushEnabled field.
    SignUpViewModel_MembersInjector.injectIsPushEnabled(instance, isPushEnabledProvider.get());
    SignUpViewModel_MembersInjector.injectLoginAuth0(instance, loginAuth0Provider.get());
    SignUpViewModel_MembersInjector.injectGetPushToken(instance, getPushTokenProvider.get());
    return instance;
  }

  public static SignUpViewModel_Factory create(
      Provider<Application> applicationContextProvider, Provider<SignUp> signUpUseCaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<GetIsPushEnabled> isPushEnabledProvider, Provider<LoginAuth0> loginAuth0Provider,
      Provider<GetPushToken> getPushTokenProvider) {
    // Argument order mirrors the constructor. Each position has a distinct type, so a misordered
    // call does not compile.
    return new SignUpViewModel_Factory(applicationContextProvider, signUpUseCaseProvider, preferencesManagerProvider, isPushEnabledProvider, loginAuth0Provider, getPushTokenProvider);
  }

  /**
   * Only constructs the object, with no field set. A direct caller must assign the five fields
   * itself, for example through SignUpViewModel_MembersInjector.
   */
  public static SignUpViewModel newInstance(Application applicationContext) {
    return new SignUpViewModel(applicationContext);
  }
}
