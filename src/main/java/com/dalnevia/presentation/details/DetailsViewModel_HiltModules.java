/*
 * Registers DetailsViewModel with Hilt in two ways: BindsModule puts it into a ViewModel map under
 * its fully qualified class name, and KeyModule adds that same name to a String set. Both places
 * use the same literal.
 */
package com.dalnevia.presentation.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DetailsViewModel_HiltModules {
  private DetailsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dalnevia.presentation.details.DetailsViewModel")
    public abstract ViewModel binds(DetailsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.dalnevia.presentation.details.DetailsViewModel";
    }
  }
}
