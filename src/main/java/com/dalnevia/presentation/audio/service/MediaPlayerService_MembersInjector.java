/*
 * Fills a MediaPlayerService's two fields, the cache data source factory and the ExoPlayer, from
 * Dagger providers. injectMembers takes one value from each provider and hands it to a static
 * setter, which writes it straight into the service's field.
 */
package com.dalnevia.presentation.audio.service;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPlayerService_MembersInjector implements MembersInjector<MediaPlayerService> {
  private final Provider<CacheDataSource.Factory> dataSourceFactoryProvider;

  private final Provider<ExoPlayer> exoPlayerProvider;

  public MediaPlayerService_MembersInjector(
      Provider<CacheDataSource.Factory> dataSourceFactoryProvider,
      Provider<ExoPlayer> exoPlayerProvider) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  /**
   * Static factory used instead of the constructor. It stores both providers and calls none of
   * them until injectMembers runs.
   */
  public static MembersInjector<MediaPlayerService> create(
      Provider<CacheDataSource.Factory> dataSourceFactoryProvider,
      Provider<ExoPlayer> exoPlayerProvider) {
    return new MediaPlayerService_MembersInjector(dataSourceFactoryProvider, exoPlayerProvider);
  }

  @Override
  public void injectMembers(MediaPlayerService instance) {
    // The factory is fetched first, then the player. Whether each get() returns a new or a shared
    // object depends on how its provider is bound.
    injectDataSourceFactory(instance, dataSourceFactoryProvider.get());
    injectExoPlayer(instance, exoPlayerProvider.get());
  }

  public static void injectDataSourceFactory(MediaPlayerService instance,
      CacheDataSource.Factory dataSourceFactory) {
    instance.dataSourceFactory = dataSourceFactory;
  }

  public static void injectExoPlayer(MediaPlayerService instance, ExoPlayer exoPlayer) {
    instance.exoPlayer = exoPlayer;
  }
}
