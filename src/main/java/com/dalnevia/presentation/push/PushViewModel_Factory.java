/*
 * Creates PushViewModel objects by constructing them with the Application. It then sets the
 * set-token, add-token and access-token use cases through the static setters of
 * PushViewModel_MembersInjector. Each get call asks all four providers for a value again, so any
 * sharing of objects between view models comes from the providers' bindings, not from this class.
 */
package com.dalnevia.presentation.push;

import android.app.Application;

import com.dalnevia.domain.usecase.AddPushToken;
import com.dalnevia.domain.usecase.GetAccessToken;
import com.dalnevia.domain.usecase.SetPushToken;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushViewModel_Factory implements Factory<PushViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SetPushToken> setPushTokenProvider;

  private final Provider<AddPushToken> addPushTokenProvider;

  private final Provider<GetAccessToken> getAccessTokenProvider;

  public PushViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SetPushToken> setPushTokenProvider,
      Provider<AddPushToken> addPushTokenProvider,
      Provider<GetAccessToken> getAccessTokenProvider) {
    this.applicationProvider = applicationProvider;
    this.setPushTokenProvider = setPushTokenProvider;
    this.addPushTokenProvider = addPushTokenProvider;
    this.getAccessTokenProvider = getAccessTokenProvider;
  }

  @Override
  public PushViewModel get() {
    // Until the three setter calls below finish, the fields they fill are unassigned, so the
    // PushViewModel constructor cannot use them.
    PushViewModel instance = newInstance(applicationProvider.get());
    PushViewModel_MembersInjector.injectSetPushToken(instance, setPushTokenProvider.get());
    PushViewModel_MembersInjector.injectAddPushToken(instance, addPushTokenProvider.get());
    PushViewModel_MembersInjector.injectGetAccessToken(instance, getAccessTokenProvider.get());
    return instance;
  }

  public static PushViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SetPushToken> setPushTokenProvider, Provider<AddPushToken> addPushTokenProvider,
      Provider<GetAccessToken> getAccessTokenProvider) {
    return new PushViewModel_Factory(applicationProvider, setPushTokenProvider, addPushTokenProvider, getAccessTokenProvider);
  }

  /**
   * Builds the view model without its use cases. A caller using this alone must inject the fields
   * itself.
   */
  public static PushViewModel newInstance(Application application) {
    return new PushViewModel(application);
  }
}
