/*
 * Dagger factory for the AudioAttributes binding. One shared factory instance serves every
 * request. Each get() calls ServiceModule again and checks that the result is non-null.
 */
package com.dalnevia.presentation.di;

import com.google.android.exoplayer2.audio.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no inputs; every get() asks ServiceModule for new AudioAttributes.
 */
public final class ServiceModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {
  @Override
  public AudioAttributes get() {
    return provideAudioAttributes();
  }

  public static ServiceModule_ProvideAudioAttributesFactory create() {
    // It has no dependencies, so one instance serves all callers; the holder class creates it on
    // the first create().
    return InstanceHolder.INSTANCE;
  }

  public static AudioAttributes provideAudioAttributes() {
    // checkNotNullFromProvides throws if the @Provides method returns null, rather than letting
    // the null flow into the graph.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAudioAttributes());
  }

  private static final class InstanceHolder {
    private static final ServiceModule_ProvideAudioAttributesFactory INSTANCE = new ServiceModule_ProvideAudioAttributesFactory();
  }
}
