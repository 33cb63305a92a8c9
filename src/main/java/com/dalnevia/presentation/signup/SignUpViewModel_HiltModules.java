/*
 * Registers SignUpViewModel with Hilt's view-model multibindings. BindsModule puts it into a
 * ViewModel map under its fully qualified class name, and KeyModule adds that same string to a
 * set; the two strings must stay identical.
 */
package com.dalnevia.presentation.signup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dalnevia.presentation.signup.SignUpViewModel")
    public abstract ViewModel binds(SignUpViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.dalnevia.presentation.signup.SignUpViewModel";
    }
  }
}
