/*
 * Registers LibraryViewModel under its fully qualified class name. BindsModule puts the view model
 * into a String-keyed map of ViewModel, and KeyModule adds the same name to a String set.
 */
package com.dalnevia.presentation.library;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LibraryViewModel_HiltModules {
  private LibraryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dalnevia.presentation.library.LibraryViewModel")
    public abstract ViewModel binds(LibraryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey value in BindsModule, or the set entry and the map key no longer
      // match.
      return "com.dalnevia.presentation.library.LibraryViewModel";
    }
  }
}
