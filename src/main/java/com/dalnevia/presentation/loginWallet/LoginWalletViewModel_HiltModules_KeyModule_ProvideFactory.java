/*
 * Supplies the key string from KeyModule.provide as a Factory. It shares one stateless factory
 * object, which is held in a nested holder class and created on first use.
 */
package com.dalnevia.presentation.loginWallet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginWalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginWalletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, so callers of get never
    // receive null.
    return Preconditions.checkNotNullFromProvides(LoginWalletViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LoginWalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginWalletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
