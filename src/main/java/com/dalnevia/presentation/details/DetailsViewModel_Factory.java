/*
 * Builds DetailsViewModel instances for injection: get constructs the model with the Application
 * from its provider, then sets two use-case fields through the members injector. Each get asks
 * every provider again, so whether those dependencies are shared is decided by the providers
 * passed in.
 */
package com.dalnevia.presentation.details;

import android.app.Application;

import com.dalnevia.domain.usecase.GetAccessToken;
import com.dalnevia.domain.usecase.SetDeaLastOpened;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsViewModel_Factory implements Factory<DetailsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<GetAccessToken> getAccessTokenProvider;

  private final Provider<SetDeaLastOpened> setDeaLastOpenedProvider;

  public DetailsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GetAccessToken> getAccessTokenProvider,
      Provider<SetDeaLastOpened> setDeaLastOpenedProvider) {
    this.applicationProvider = applicationProvider;
    this.getAccessTokenProvider = getAccessTokenProvider;
    this.setDeaLastOpenedProvider = setDeaLastOpenedProvider;
  }

  @Override
  public DetailsViewModel get() {
    // Construction comes before field injection, so DetailsViewModel's constructor cannot see the
    // injected getAccessToken or setDeaLastOpened values.
    DetailsViewModel instance = newInstance(applicationProvider.get());
    DetailsViewModel_MembersInjector.injectGetAccessToken(instance, getAccessTokenProvider.get());
    DetailsViewModel_MembersInjector.injectSetDeaLastOpened(instance, setDeaLastOpenedProvider.get());
    return instance;
  }

  public static DetailsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<GetAccessToken> getAccessTokenProvider,
      Provider<SetDeaLastOpened> setDeaLastOpenedProvider) {
    return new DetailsViewModel_Factory(applicationProvider, getAccessTokenProvider, setDeaLastOpenedProvider);
  }

  /**
   * Takes only the Application; the two use cases arrive later by field injection, not through the
   * constructor.
   */
  public static DetailsViewModel newInstance(Application application) {
    return new DetailsViewModel(application);
  }
}
