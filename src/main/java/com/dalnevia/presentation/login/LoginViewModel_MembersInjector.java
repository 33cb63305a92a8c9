/*
 * Sets the six dependency fields of an already constructed LoginViewModel. injectMembers takes one
 * value from each stored provider and passes it to the static setter for that field.
 * LoginViewModel_Factory calls the same static setters directly, so a change to a setter affects
 * both paths. The setters assign the fields directly, so those fields cannot be private and must
 * stay reachable from this package.
 */
package com.dalnevia.presentation.login;

import com.dalnevia.data.datasource.local.PreferencesManager;
import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.Login;
import com.dalnevia.domain.usecase.LoginAuth0;
import com.dalnevia.domain.usecase.SetPushToken;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  private final Provider<Login> loginUseCaseProvider;

  private final Provider<LoginAuth0> loginAuth0Provider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<SetPushToken> setPushTokenProvider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<GetPushToken> getPushTokenProvider;

  public LoginViewModel_MembersInjector(Provider<Login> loginUseCaseProvider,
      Provider<LoginAuth0> loginAuth0Provider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SetPushToken> setPushTokenProvider, Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginAuth0Provider = loginAuth0Provider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.setPushTokenProvider = setPushTokenProvider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.getPushTokenProvider = getPushTokenProvider;
  }

  /**
   * Returns the injector typed only as MembersInjector, so callers reach it through injectMembers.
   * It forwards the six providers to the constructor in the same order.
   */
  public static MembersInjector<LoginViewModel> create(Provider<Login> loginUseCaseProvider,
      Provider<LoginAuth0> loginAuth0Provider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SetPushToken> setPushTokenProvider, Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    return new LoginViewModel_MembersInjector(loginUseCaseProvider, loginAuth0Provider, preferencesManagerProvider, setPushTokenProvider, isPushEnabledProvider, getPushTokenProvider);
  }

  /**
   * Can run on any existing instance and overwrites whatever the six fields already hold. Values
   * are fetched in the order below, so if a provider throws, the fields after it keep their
   * earlier values.
   */
  @Override
  public void injectMembers(LoginViewModel instance) {
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectLoginAuth0(instance, loginAuth0Provider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectSetPushToken(instance, setPushTokenProvider.get());
    injectIsPushEnabled(instance, isPushEnabledProvider.get());
    injectGetPushToken(instance, getPushTokenProvider.get());
  }

  /**
   * Stores the argument as given with no null check, so a null leaves the field null until the
   * next injection. The other setters below behave the same way.
   */
  public static void injectLoginUseCase(LoginViewModel instance, Login loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectLoginAuth0(LoginViewModel instance, LoginAuth0 loginAuth0) {
    instance.loginAuth0 = loginAuth0;
  }

  public static void injectPreferencesManager(LoginViewModel instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  /**
   * The field named setPushToken holds a SetPushToken. The GetPushToken goes into getPushToken below.
   */
  public static void injectSetPushToken(LoginViewModel instance, SetPushToken setPushToken) {
    instance.setPushToken = setPushToken;
  }

  /**
   * The field receives the GetIsPushEnabled use case itself, not a boolean result.
   */
  public static void injectIsPushEnabled(LoginViewModel instance, GetIsPushEnabled isPushEnabled) {
    instance.isPushEnabled = isPushEnabled;
  }

  public static void injectGetPushToken(LoginViewModel instance, GetPushToken getPushToken) {
    instance.getPushToken = getPushToken;
  }
}
