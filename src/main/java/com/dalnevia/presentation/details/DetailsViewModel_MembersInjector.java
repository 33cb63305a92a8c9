/*
 * Sets DetailsViewModel's two use-case fields on an instance that already exists. injectMembers
 * pulls a value from each provider and writes it through the static inject methods, which the
 * factory also calls directly after construction. The fields are assigned directly, so they must
 * be visible from this package.
 */
package com.dalnevia.presentation.details;

import com.dalnevia.domain.usecase.GetAccessToken;
import com.dalnevia.domain.usecase.SetDeaLastOpened;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsViewModel_MembersInjector implements MembersInjector<DetailsViewModel> {
  private final Provider<GetAccessToken> getAccessTokenProvider;

  private final Provider<SetDeaLastOpened> setDeaLastOpenedProvider;

  public DetailsViewModel_MembersInjector(Provider<GetAccessToken> getAccessTokenProvider,
      Provider<SetDeaLastOpened> setDeaLastOpenedProvider) {
    this.getAccessTokenProvider = getAccessTokenProvider;
    this.setDeaLastOpenedProvider = setDeaLastOpenedProvider;
  }

  public static MembersInjector<DetailsViewModel> create(
      Provider<GetAccessToken> getAccessTokenProvider,
      Provider<SetDeaLastOpened> setDeaLastOpenedProvider) {
    return new DetailsViewModel_MembersInjector(getAccessTokenProvider, setDeaLastOpenedProvider);
  }

  @Override
  public void injectMembers(DetailsViewModel instance) {
    injectGetAccessToken(instance, getAccessTokenProvider.get());
    injectSetDeaLastOpened(instance, setDeaLastOpenedProvider.get());
  }

  /**
   * Overwrites any value already in the field, so a second call replaces the first dependency; a
   * null argument is stored as given, with no check.
   */
  public static void injectGetAccessToken(DetailsViewModel instance,
      GetAccessToken getAccessToken) {
    instance.getAccessToken = getAccessToken;
  }

  public static void injectSetDeaLastOpened(DetailsViewModel instance,
      SetDeaLastOpened setDeaLastOpened) {
    instance.setDeaLastOpened = setDeaLastOpened;
  }
}
