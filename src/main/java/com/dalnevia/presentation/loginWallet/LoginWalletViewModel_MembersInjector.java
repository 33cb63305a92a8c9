/*
 * Assigns the five use case dependencies of a LoginWalletViewModel by writing straight into its
 * fields. An injector instance keeps one provider per dependency, and injectMembers pulls a value
 * from each and hands it to the matching static setter. LoginWalletViewModel_Factory calls those
 * same static setters directly without building an injector. Because the setters assign fields of
 * another class, those fields must be reachable from this package, and making them private would
 * stop this code compiling.
 */
package com.dalnevia.presentation.loginWallet;

import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetIsUserLoggedIn;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.WalletConnect;
import com.dalnevia.domain.usecase.WalletPoll;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginWalletViewModel_MembersInjector implements MembersInjector<LoginWalletViewModel> {
  private final Provider<WalletConnect> walletConnectUseCaseProvider;

  private final Provider<WalletPoll> walletPollUseCaseProvider;

  private final Provider<GetIsUserLoggedIn> isUserLoggedInProvider;

  private final Provider<GetIsPushEnabled> isPushEnabledProvider;

  private final Provider<GetPushToken> getPushTokenProvider;

  public LoginWalletViewModel_MembersInjector(
      Provider<WalletConnect> walletConnectUseCaseProvider,
      Provider<WalletPoll> walletPollUseCaseProvider,
      Provider<GetIsUserLoggedIn> isUserLoggedInProvider,
      Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    this.walletConnectUseCaseProvider = walletConnectUseCaseProvider;
    this.walletPollUseCaseProvider = walletPollUseCaseProvider;
    this.isUserLoggedInProvider = isUserLoggedInProvider;
    this.isPushEnabledProvider = isPushEnabledProvider;
    this.getPushTokenProvider = getPushTokenProvider;
  }

  /**
   * Declared to return the MembersInjector interface, so callers holding the result can only call
   * injectMembers.
   */
  public static MembersInjector<LoginWalletViewModel> create(
      Provider<WalletConnect> walletConnectUseCaseProvider,
      Provider<WalletPoll> walletPollUseCaseProvider,
      Provider<GetIsUserLoggedIn> isUserLoggedInProvider,
      Provider<GetIsPushEnabled> isPushEnabledProvider,
      Provider<GetPushToken> getPushTokenProvider) {
    return new LoginWalletViewModel_MembersInjector(walletConnectUseCaseProvider, walletPollUseCaseProvider, isUserLoggedInProvider, isPushEnabledProvider, getPushTokenProvider);
  }

  @Override
  public void injectMembers(LoginWalletViewModel instance) {
    // Runs the setters in a fixed order. A provider that throws leaves the earlier fields assigned
    // and the later ones untouched.
    injectWalletConnectUseCase(instance, walletConnectUseCaseProvider.get());
    injectWalletPollUseCase(instance, walletPollUseCaseProvider.get());
    injectIsUserLoggedIn(instance, isUserLoggedInProvider.get());
    injectIsPushEnabled(instance, isPushEnabledProvider.get());
    injectGetPushToken(instance, getPushTokenProvider.get());
  }

  /**
   * No null check is made, so passing null simply clears the field. Calling a setter again
   * replaces the previous value.
   */
  public static void injectWalletConnectUseCase(LoginWalletViewModel instance,
      WalletConnect walletConnectUseCase) {
    instance.walletConnectUseCase = walletConnectUseCase;
  }

  public static void injectWalletPollUseCase(LoginWalletViewModel instance,
      WalletPoll walletPollUseCase) {
    instance.walletPollUseCase = walletPollUseCase;
  }

  public static void injectIsUserLoggedIn(LoginWalletViewModel instance,
      GetIsUserLoggedIn isUserLoggedIn) {
    instance.isUserLoggedIn = isUserLoggedIn;
  }

  public static void injectIsPushEnabled(LoginWalletViewModel instance,
      GetIsPushEnabled isPushEnabled) {
    instance.isPushEnabled = isPushEnabled;
  }

  public static void injectGetPushToken(LoginWalletViewModel instance,
      GetPushToken getPushToken) {
    instance.getPushToken = getPushToken;
  }
}
