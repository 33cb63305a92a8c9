/*
 * Builds LoginWalletViewModel instances in two phases: the Application from its provider goes to
 * the constructor through newInstance, and then the five use cases are written into the new
 * object's fields by the static setters of LoginWalletViewModel_MembersInjector. The factory keeps
 * only providers and asks each one for a value on every get call. Whether repeated calls share use
 * case objects therefore depends on how those providers are bound, not on this class. create and
 * the public constructor are equivalent ways to wire the factory.
 */
package com.dalnevia.presentation.loginWallet;

import android.app.Application;

import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetIsUserLoggedIn;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.WalletConnect;
import com.dalnevia.domain.usecase.WalletPoll;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginWalletViewModel_Factory implements Factory<LoginWalletViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WalletConnect> walletConnectUseCaseProvider;

  private final Provider<WalletPoll> walletPollUseCaseProvider;

  private final Provider<GetIsUserLoggedIn> isUserLoggedInProvider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<GetPushToken> getPushTokenProvider;

  public LoginWalletViewModel_Factory(Provider<Application> applicationProvider,
      Provider<WalletConnect> walletConnectUseCaseProvider,
      Provider<WalletPoll> walletPollUseCaseProvider,
      Provider<GetIsUserLoggedIn> isUserLoggedInProvider,
      Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    this.applicationProvider = applicationProvider;
    this.walletConnectUseCaseProvider = walletConnectUseCaseProvider;
    this.walletPollUseCaseProvider = walletPollUseCaseProvider;
    this.isUserLoggedInProvider = isUserLoggedInProvider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.getPushTokenProvider = getPushTokenProvider;
  }

  @Override
  public LoginWalletViewModel get() {
    // The constructor runs before any use case field is assigned, so code in the
    // LoginWalletViewModel constructor sees those five fields still unset.
    LoginWalletViewModel instance = newInstance(applicationProvider.get());
    // Fields are filled one provider at a time. If a provider throws partway, the exception
    // escapes get and the partly injected instance is never returned.
    LoginWalletViewModel_MembersInjector.injectWalletConnectUseCase(instance, walletConnectUseCaseProvider.get());
    LoginWalletViewModel_MembersInjector.injectWalletPollUseCase(instance, walletPollUseCaseProvider.get());
    LoginWalletViewModel_MembersInjector.injectIsUserLoggedIn(instance, isUserLoggedInProvider.get());
    LoginWalletViewModel_MembersInjector.injectIsPushEnabled(instance, isPushEnabledProvider.get());
    LoginWalletViewModel_MembersInjector.injectGetPushToken(instance, getPushTokenProvider.get());
    return instance;
  }

  public static LoginWalletViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<WalletConnect> walletConnectUseCaseProvider,
      Provider<WalletPoll> walletPollUseCaseProvider,
      Provider<GetIsUserLoggedIn> isUserLoggedInProvider,
      Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    return new LoginWalletViewModel_Factory(applicationProvider, walletConnectUseCaseProvider, walletPollUseCaseProvider, isUserLoggedInProvider, isPushEnabledProvider, getPushTokenProvider);
  }

  /**
   * Takes only the Application and none of the use cases, so calling this alone yields a view
   * model whose injected fields have not been assigned.
   */
  public static LoginWalletViewModel newInstance(Application application) {
    return new LoginWalletViewModel(application);
  }
}
