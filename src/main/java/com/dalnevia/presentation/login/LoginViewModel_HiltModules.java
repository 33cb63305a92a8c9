/*
 * Registers LoginViewModel with Hilt. KeyModule adds the class's fully qualified name to a set of
 * strings, and BindsModule puts the ViewModel into a map under the same string key, so the two
 * strings must stay identical.
 */
package com.dalnevia.presentation.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.dalnevia.presentation.login.LoginViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dalnevia.presentation.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }
}
