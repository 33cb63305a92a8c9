/*
 * Builds a LoginViewModel for Dagger by passing the Application to its constructor and then
 * setting six use-case and preference fields. The seven providers arrive through the constructor
 * or the static create method, in the same order, and are kept for the factory's lifetime. Each
 * get call asks every provider once and hands each value to a static setter of
 * LoginViewModel_MembersInjector. Field injection therefore goes through the same setters that the
 * injector's injectMembers uses.
 */
package com.dalnevia.presentation.login;

import android.app.Application;

import com.dalnevia.data.datasource.local.PreferencesManager;
import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.Login;
import com.dalnevia.domain.usecase.LoginAuth0;
import com.dalnevia.domain.usecase.SetPushToken;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<Login> loginUseCaseProvider;

  private final Provider<LoginAuth0> loginAuth0Provider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<SetPushToken> setPushTokenProvider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<GetPushToken> getPushTokenProvider;

  public LoginViewModel_Factory(Provider<Application> applicationProvider,
      Provider<Login> loginUseCaseProvider, Provider<LoginAuth0> loginAuth0Provider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SetPushToken> setPushTokenProvider, Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    this.applicationProvider = applicationProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginAuth0Provider = loginAuth0Provider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.setPushTokenProvider = setPushTokenProvider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.getPushTokenProvider = getPushTokenProvider;
  }

  /**
   * Returns a new LoginViewModel on every call; whether the injected use cases are shared between
   * calls depends on how their providers are scoped. The constructor runs before any of these
   * fields is set, so it cannot rely on them. If a provider throws, the exception propagates and
   * the partly filled instance is never returned.
   */
  @Override
  public LoginViewModel get() {
    LoginViewModel instance = newInstance(applicationProvider.get());
    LoginViewModel_MembersInjector.injectLoginUseCase(instance, loginUseCaseProvider.get());
    LoginViewModel_MembersInjector.injectLoginAuth0(instance, loginAuth0Provider.get());
    LoginViewModel_MembersInjector.injectPreferencesManager(instance, preferencesManagerProvider.get());
    // setPushTokenProvider supplies a SetPushToken. Do not confuse it with getPushTokenProvider,
    // which supplies a GetPushToken.
    LoginViewModel_MembersInjector.injectSetPushToken(instance, setPushTokenProvider.get());
    LoginViewModel_MembersInjector.injectIsPushEnabled(instance, isPushEnabledProvider.get());
    LoginViewModel_MembersInjector.injectGetPushToken(instance, getPushTokenProvider.get());
    return instance;
  }

  /**
   * Forwards the seven providers to the constructor unchanged. Each has a different type
   * parameter, so a mix-up in the argument order fails at compile time.
   */
  public static LoginViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<Login> loginUseCaseProvider, Provider<LoginAuth0> loginAuth0Provider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SetPushToken> setPushTokenProvider, Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    return new LoginViewModel_Factory(applicationProvider, loginUseCaseProvider, loginAuth0Provider, preferencesManagerProvider, setPushTokenProvider, isPushEnabledProvider, getPushTokenProvider);
  }

  /**
   * Only the Application goes through the constructor, so the ViewModel returned here has none of
   * its injected fields set; get fills them right after this call.
   */
  public static LoginViewModel newInstance(Application application) {
    return new LoginViewModel(application);
  }
}
