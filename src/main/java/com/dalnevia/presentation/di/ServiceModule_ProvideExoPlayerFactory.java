/*
 * Dagger factory for the ExoPlayer binding. It holds providers for the Context and the
 * AudioAttributes, reads both on each get() and passes them to ServiceModule.provideExoPlayer,
 * null-checking the result. The static provideExoPlayer lets a component call the module directly
 * with arguments it already holds.
 */
package com.dalnevia.presentation.di;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() asks ServiceModule for a new ExoPlayer; caching is left to the component.
 */
public final class ServiceModule_ProvideExoPlayerFactory implements Factory<ExoPlayer> {
  /**
   * This provider is kept rather than a Context, so each get() reads it at call time.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  public ServiceModule_ProvideExoPlayerFactory(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.contextProvider = contextProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  @Override
  public ExoPlayer get() {
    // Both providers are read on every get(), so whatever scoping they have applies to each call.
    return provideExoPlayer(contextProvider.get(), audioAttributesProvider.get());
  }

  public static ServiceModule_ProvideExoPlayerFactory create(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    // A fresh factory is made on each create() because it holds the given providers.
    return new ServiceModule_ProvideExoPlayerFactory(contextProvider, audioAttributesProvider);
  }

  public static ExoPlayer provideExoPlayer(Context context, AudioAttributes audioAttributes) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideExoPlayer(context, audioAttributes));
  }
}
