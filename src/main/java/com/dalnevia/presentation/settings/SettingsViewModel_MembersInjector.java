/*
 * Sets the seven use-case fields of an existing SettingsViewModel by assigning them directly. The
 * injectMembers method pulls one value from each stored provider and hands it to the matching
 * static setter. SettingsViewModel_Factory also calls those same static setters directly, so both
 * paths write the same fields in the same order. Because the setters assign the fields from
 * outside the class, those fields must stay accessible within this package rather than private.
 */
package com.dalnevia.presentation.settings;

import com.dalnevia.domain.usecase.DeleteUser;
import com.dalnevia.domain.usecase.GetAppVersion;
import com.dalnevia.domain.usecase.GetLanguage;
import com.dalnevia.domain.usecase.GetUserInfo;
import com.dalnevia.domain.usecase.Logout;
import com.dalnevia.domain.usecase.RemovePushToken;
import com.dalnevia.domain.usecase.SetLanguage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  private final Provider<GetUserInfo> getUserInfoProvider;

  private final Provider<DeleteUser> deleteUserProvider;

  private final Provider<Logout> logoutProvider;

  private final Provider<SetLanguage> setLanguageProvider;

  private final Provider<GetLanguage> getLanguageProvider;

  private final Provider<GetAppVersion> getAppVersionProvider;

  private final Provider<RemovePushToken> removePushTokenProvider;

  /**
   * Keeps the providers unresolved; values are drawn only when injectMembers runs.
   */
  public SettingsViewModel_MembersInjector(Provider<GetUserInfo> getUserInfoProvider,
      Provider<DeleteUser> deleteUserProvider, Provider<Logout> logoutProvider,
      Provider<SetLanguage> setLanguageProvider, Provider<GetLanguage> getLanguageProvider,
      Provider<GetAppVersion> getAppVersionProvider,
      Provider<RemovePushToken> removePushTokenProvider) {
    this.getUserInfoProvider = getUserInfoProvider;
    this.deleteUserProvider = deleteUserProvider;
    this.logoutProvider = logoutProvider;
    this.setLanguageProvider = setLanguageProvider;
    this.getLanguageProvider = getLanguageProvider;
    this.getAppVersionProvider = getAppVersionProvider;
    this.removePushTokenProvider = removePushTokenProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface. Callers then need only
   * injectMembers and not the static setters.
   */
  public static MembersInjector<SettingsViewModel> create(Provider<GetUserInfo> getUserInfoProvider,
      Provider<DeleteUser> deleteUserProvider, Provider<Logout> logoutProvider,
      Provider<SetLanguage> setLanguageProvider, Provider<GetLanguage> getLanguageProvider,
      Provider<GetAppVersion> getAppVersionProvider,
      Provider<RemovePushToken> removePushTokenProvider) {
    return new SettingsViewModel_MembersInjector(getUserInfoProvider, deleteUserProvider, logoutProvider, setLanguageProvider, getLanguageProvider, getAppVersionProvider, removePushTokenProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    injectGetUserInfo(instance, getUserInfoProvider.get());
    injectDeleteUser(instance, deleteUserProvider.get());
    injectLogout(instance, logoutProvider.get());
    injectSetLanguage(instance, setLanguageProvider.get());
    injectGetLanguage(instance, getLanguageProvider.get());
    injectGetAppVersion(instance, getAppVersionProvider.get());
    injectRemovePushToken(instance, removePushTokenProvider.get());
  }

  /**
   * Plain assignment with no null check: passing null leaves the field null, and a later call
   * overwrites an earlier value.
   */
  public static void injectGetUserInfo(SettingsViewModel instance, GetUserInfo getUserInfo) {
    instance.getUserInfo = getUserInfo;
  }

  public static void injectDeleteUser(SettingsViewModel instance, DeleteUser deleteUser) {
    instance.deleteUser = deleteUser;
  }

  public static void injectLogout(SettingsViewModel instance, Logout logout) {
    instance.logout = logout;
  }

  public static void injectSetLanguage(SettingsViewModel instance, SetLanguage setLanguage) {
    instance.setLanguage = setLanguage;
  }

  public static void injectGetLanguage(SettingsViewModel instance, GetLanguage getLanguage) {
    instance.getLanguage = getLanguage;
  }

  public static void injectGetAppVersion(SettingsViewModel instance, GetAppVersion getAppVersion) {
    instance.getAppVersion = getAppVersion;
  }

  public static void injectRemovePushToken(SettingsViewModel instance,
      RemovePushToken removePushToken) {
    // Last of the seven setters. Adding a dependency means another setter like this, plus a call
    // in injectMembers and in SettingsViewModel_Factory.get().
    instance.removePushToken = removePushToken;
  }
}
