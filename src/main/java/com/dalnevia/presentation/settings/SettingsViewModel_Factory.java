/*
 * Builds a SettingsViewModel in two stages. It first constructs the object with the Application,
 * then sets seven use-case fields one at a time through the static setters in
 * SettingsViewModel_MembersInjector. The factory holds every provider from construction onward but
 * asks them for values only inside get(). So each get() call draws from all eight providers in a
 * fixed order and uses whatever those providers return. The constructor and create only store
 * providers, and nothing is resolved until get() runs.
 */
package com.dalnevia.presentation.settings;

import android.app.Application;

import com.dalnevia.domain.usecase.DeleteUser;
import com.dalnevia.domain.usecase.GetAppVersion;
import com.dalnevia.domain.usecase.GetLanguage;
import com.dalnevia.domain.usecase.GetUserInfo;
import com.dalnevia.domain.usecase.Logout;
import com.dalnevia.domain.usecase.RemovePushToken;
import com.dalnevia.domain.usecase.SetLanguage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Only the Application reaches the SettingsViewModel constructor; the other seven providers feed
   * field setters after the object exists.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<GetUserInfo> getUserInfoProvider;

  private final Provider<DeleteUser> deleteUserProvider;

  private final Provider<Logout> logoutProvider;

  private final Provider<SetLanguage> setLanguageProvider;

  private final Provider<GetLanguage> getLanguageProvider;

  private final Provider<GetAppVersion> getAppVersionProvider;

  private final Provider<RemovePushToken> removePushTokenProvider;

  /**
   * Stores the providers without calling them, so building the factory does not resolve any
   * dependency.
   */
  public SettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GetUserInfo> getUserInfoProvider, Provider<DeleteUser> deleteUserProvider,
      Provider<Logout> logoutProvider, Provider<SetLanguage> setLanguageProvider,
      Provider<GetLanguage> getLanguageProvider, Provider<GetAppVersion> getAppVersionProvider,
      Provider<RemovePushToken> removePushTokenProvider) {
    this.applicationProvider = applicationProvider;
    this.getUserInfoProvider = getUserInfoProvider;
    this.deleteUserProvider = deleteUserProvider;
    this.logoutProvider = logoutProvider;
    this.setLanguageProvider = setLanguageProvider;
    this.getLanguageProvider = getLanguageProvider;
    this.getAppVersionProvider = getAppVersionProvider;
    this.removePushTokenProvider = removePushTokenProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The use-case fields are assigned only after this constructor returns, so code running inside
    // the SettingsViewModel constructor cannot rely on values set by this factory.
    SettingsViewModel instance = newInstance(applicationProvider.get());
    // This setter order matches injectMembers in SettingsViewModel_MembersInjector. A new
    // dependency needs a provider field here, a setter in that class, and a call in both get() and
    // injectMembers.
    SettingsViewModel_MembersInjector.injectGetUserInfo(instance, getUserInfoProvider.get());
    SettingsViewModel_MembersInjector.injectDeleteUser(instance, deleteUserProvider.get());
    SettingsViewModel_MembersInjector.injectLogout(instance, logoutProvider.get());
    SettingsViewModel_MembersInjector.injectSetLanguage(instance, setLanguageProvider.get());
    SettingsViewModel_MembersInjector.injectGetLanguage(instance, getLanguageProvider.get());
    SettingsViewModel_MembersInjector.injectGetAppVersion(instance, getAppVersionProvider.get());
    SettingsViewModel_MembersInjector.injectRemovePushToken(instance, removePushTokenProvider.get());
    return instance;
  }

  /**
   * Forwards the eight providers to the constructor in the same order. Each position has a
   * distinct type, so passing them in the wrong order fails to compile.
   */
  public static SettingsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<GetUserInfo> getUserInfoProvider, Provider<DeleteUser> deleteUserProvider,
      Provider<Logout> logoutProvider, Provider<SetLanguage> setLanguageProvider,
      Provider<GetLanguage> getLanguageProvider, Provider<GetAppVersion> getAppVersionProvider,
      Provider<RemovePushToken> removePushTokenProvider) {
    return new SettingsViewModel_Factory(applicationProvider, getUserInfoProvider, deleteUserProvider, logoutProvider, setLanguageProvider, getLanguageProvider, getAppVersionProvider, removePushTokenProvider);
  }

  /**
   * Only constructs the object and sets none of the seven use-case fields, so a caller using this
   * alone must assign them another way.
   */
  public static SettingsViewModel newInstance(Application application) {
    return new SettingsViewModel(application);
  }
}
