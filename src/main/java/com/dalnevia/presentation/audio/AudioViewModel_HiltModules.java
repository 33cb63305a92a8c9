/*
 * Registers AudioViewModel with two multibindings that use the same string: KeyModule adds the
 * class name to a set of strings, and BindsModule puts the instance into a string-keyed map of
 * ViewModel.
 */
package com.dalnevia.presentation.audio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AudioViewModel_HiltModules {
  private AudioViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.dalnevia.presentation.audio.AudioViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dalnevia.presentation.audio.AudioViewModel")
    public abstract ViewModel binds(AudioViewModel vm);
  }
}
