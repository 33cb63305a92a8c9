/*
 * Injects the three token-related use cases into an existing PushViewModel. injectMembers takes
 * one value from each held provider and passes it to the matching static setter.
 * PushViewModel_Factory calls those setters directly after construction. Each setter writes a
 * field of the view model from this package, so those fields cannot be private.
 */
package com.dalnevia.presentation.push;

import com.dalnevia.domain.usecase.AddPushToken;
import com.dalnevia.domain.usecase.GetAccessToken;
import com.dalnevia.domain.usecase.SetPushToken;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushViewModel_MembersInjector implements MembersInjector<PushViewModel> {
  private final Provider<SetPushToken> setPushTokenProvider;

  private final Provider<AddPushToken> addPushTokenProvider;

  private final Provider<GetAccessToken> getAccessTokenProvider;

  public PushViewModel_MembersInjector(Provider<SetPushToken> setPushTokenProvider,
      Provider<AddPushToken> addPushTokenProvider,
      Provider<GetAccessToken> getAccessTokenProvider) {
    this.setPushTokenProvider = setPushTokenProvider;
    this.addPushTokenProvider = addPushTokenProvider;
    this.getAccessTokenProvider = getAccessTokenProvider;
  }

  /**
   * Same as calling the constructor, but the result is typed as the interface.
   */
  public static MembersInjector<PushViewModel> create(
      Provider<SetPushToken> setPushTokenProvider, Provider<AddPushToken> addPushTokenProvider,
      Provider<GetAccessToken> getAccessTokenProvider) {
    return new PushViewModel_MembersInjector(setPushTokenProvider, addPushTokenProvider, getAccessTokenProvider);
  }

  @Override
  public void injectMembers(PushViewModel instance) {
    // A provider that throws here stops injection with the earlier fields already set.
    injectSetPushToken(instance, setPushTokenProvider.get());
    injectAddPushToken(instance, addPushTokenProvider.get());
    injectGetAccessToken(instance, getAccessTokenProvider.get());
  }

  /**
   * Plain assignment with no null check. A second call overwrites the earlier use case.
   */
  public static void injectSetPushToken(PushViewModel instance, SetPushToken setPushToken) {
    instance.setPushToken = setPushToken;
  }

  public static void injectAddPushToken(PushViewModel instance, AddPushToken addPushToken) {
    instance.addPushToken = addPushToken;
  }

  public static void injectGetAccessToken(PushViewModel instance, GetAccessToken getAccessToken) {
    instance.getAccessToken = getAccessToken;
  }
}
