/*
 * Assigns the five dependencies of an existing SignUpViewModel by writing its fields directly.
 * injectMembers draws one value from each provider and passes it to the matching static setter. It
 * uses the same order in which SignUpViewModel_Factory.get() calls those setters. The fields
 * written here must remain visible to this package for the assignments to compile.
 */
package com.dalnevia.presentation.signup;

import com.dalnevia.data.datasource.local.PreferencesManager;
import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.LoginAuth0;
import com.dalnevia.domain.usecase.SignUp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpViewModel_MembersInjector implements MembersInjector<SignUpViewModel> {
  private final Provider<SignUp> signUpUseCaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<LoginAuth0> loginAuth0Provider;

  private final Provider<GetPushToken> getPushTokenProvider;

  /**
   * Only stores the providers; both this constructor and create defer resolution to injectMembers.
   */
  public SignUpViewModel_MembersInjector(Provider<SignUp> signUpUseCaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<GetIsPushEnabled> isPushEnabledProvider, Provider<LoginAuth0> loginAuth0Provider,
      Provider<GetPushToken> getPushTokenProvider) {
    this.signUpUseCaseProvider = signUpUseCaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.loginAuth0Provider = loginAuth0Provider;
    this.getPushTokenProvider = getPushTokenProvider;
  }

  public static MembersInjector<SignUpViewModel> create(Provider<SignUp> signUpUseCaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<GetIsPushEnabled> isPushEnabledProvider, Provider<LoginAuth0> loginAuth0Provider,
      Provider<GetPushToken> getPushTokenProvider) {
    return new SignUpViewModel_MembersInjector(signUpUseCaseProvider, preferencesManagerProvider, isPushEnabledProvider, loginAuth0Provider, getPushTokenProvider);
  }

  @Override
  public void injectMembers(SignUpViewModel instance) {
    injectSignUpUseCase(instance, signUpUseCaseProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectIsPushEnabled(instance, isPushEnabledProvider.get());
    injectLoginAuth0(instance, loginAuth0Provider.get());
    injectGetPushToken(instance, getPushTokenProvider.get());
  }

  /**
   * Assigns without checks, so a null argument leaves the field null.
   */
  public static void injectSignUpUseCase(SignUpViewModel instance, SignUp signUpUseCase) {
    instance.signUpUseCase = signUpUseCase;
  }

  public static void injectPreferencesManager(SignUpViewModel instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectIsPushEnabled(SignUpViewModel instance,
      GetIsPushEnabled isPushEnabled) {
    instance.isPushEnabled = isPushEnabled;
  }

  public static void injectLoginAuth0(SignUpViewModel instance, LoginAuth0 loginAuth0) {
    instance.loginAuth0 = loginAuth0;
  }

  /**
   * Last setter used by both injectMembers and the factory. A new dependency is added as another
   * setter like this, with a call in both places.
   */
  public static void injectGetPushToken(SignUpViewModel instance, GetPushToken getPushToken) {
    instance.getPushToken = getPushToken;
  }
}
