/*
 * Sets the GetUserPreferences use case on a BaseActivity. injectMembers pulls one value from the
 * stored provider and passes it to the static setter, which assigns the activity's field directly.
 */
package com.dalnevia.presentation.base;

import com.dalnevia.domain.usecase.GetUserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<GetUserPreferences> getUserPreferencesProvider;

  public BaseActivity_MembersInjector(Provider<GetUserPreferences> getUserPreferencesProvider) {
    this.getUserPreferencesProvider = getUserPreferencesProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<GetUserPreferences> getUserPreferencesProvider) {
    return new BaseActivity_MembersInjector(getUserPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectGetUserPreferences(instance, getUserPreferencesProvider.get());
  }

  /**
   * Because it is static, the field can be set from a ready value without building an injector.
   */
  public static void injectGetUserPreferences(BaseActivity instance,
      GetUserPreferences getUserPreferences) {
    instance.getUserPreferences = getUserPreferences;
  }
}
