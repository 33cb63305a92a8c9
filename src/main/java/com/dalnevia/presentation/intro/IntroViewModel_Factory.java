/*
 * Builds IntroViewModel objects. Each get() constructs a new view model from the Application
 * alone, then fills four use-case fields through the static setters of
 * IntroViewModel_MembersInjector. The five providers are only stored at construction and are first
 * queried inside get(), so creating the factory resolves no dependency.
 */
package com.dalnevia.presentation.intro;

import android.app.Application;

import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetIsUserLoggedIn;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.LoginAuth0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  /**
   * This is the only provider whose value reaches the IntroViewModel constructor; the other four
   * feed fields after construction.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider;

  private final Provider<LoginAuth0> loginAuth0Provider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<GetPushToken> getPushTokenProvider;

  public IntroViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<LoginAuth0> loginAuth0Provider, Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    this.applicationProvider = applicationProvider;
    this.getIsUserLoggedInProvider = getIsUserLoggedInProvider;
    this.loginAuth0Provider = loginAuth0Provider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.getPushTokenProvider = getPushTokenProvider;
  }

  @Override
  public IntroViewModel get() {
    // Construction must come first because each setter writes into an existing object, so the
    // IntroViewModel constructor runs while the four injected fields are still unset and cannot
    // use them.
    IntroViewModel instance = newInstance(applicationProvider.get());
    // Each provider is queried once per get() call, just before its setter; if one throws, the
    // half-filled instance is never returned.
    IntroViewModel_MembersInjector.injectGetIsUserLoggedIn(instance, getIsUserLoggedInProvider.get());
    IntroViewModel_MembersInjector.injectLoginAuth0(instance, loginAuth0Provider.get());
    IntroViewModel_MembersInjector.injectIsPushEnabled(instance, isPushEnabledProvider.get());
    IntroViewModel_MembersInjector.injectGetPushToken(instance, getPushTokenProvider.get());
    return instance;
  }

  public static IntroViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<LoginAuth0> loginAuth0Provider, Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    // Equivalent to the constructor. Every parameter has a distinct Provider type, so passing them
    // in the wrong order fails to compile.
    return new IntroViewModel_Factory(applicationProvider, getIsUserLoggedInProvider, loginAuth0Provider, isPushEnabledProvider, getPushTokenProvider);
  }

  public static IntroViewModel newInstance(Application application) {
    return new IntroViewModel(application);
  }
}
