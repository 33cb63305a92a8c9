/*
 * Registers LoginWalletViewModel for lookup by a string key. BindsModule places it in a map of
 * ViewModel bindings under its fully qualified class name, and KeyModule adds that same name to a
 * set of strings.
 */
package com.dalnevia.presentation.loginWallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginWalletViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the two nested modules.
   */
  private LoginWalletViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dalnevia.presentation.loginWallet.LoginWalletViewModel")
    public abstract ViewModel binds(LoginWalletViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.dalnevia.presentation.loginWallet.LoginWalletViewModel";
    }
  }
}
