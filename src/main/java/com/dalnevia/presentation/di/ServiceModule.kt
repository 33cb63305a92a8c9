/*
 * Provides playback objects for the graph. These are a default data source factory, a cache-backed
 * factory layered over it, music/media audio attributes, and an ExoPlayer built with those
 * attributes. The cache factory reads through one SimpleCache held in this object. Each provider
 * takes its Context from the component's graph.
 */
package com.dalnevia.presentation.di

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton

/**
 * Playback bindings for MediaPlayerService. Every view model and service builds its own
 * PresentationComponent, so the media cache is held here once per process: SimpleCache allows only
 * one instance per folder.
 */
@Module
object ServiceModule {

    private const val MEDIA_CACHE_FOLDER = "media"
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes. Past that size the evictor drops the least recently
     * used cached data.
     */
    private const val MEDIA_CACHE_MAX_BYTES = 100L * 1024 * 1024

    /**
     * Held at object level, so it outlives any single component and is shared by all of them.
     */
    private var mediaCache: SimpleCache? = null

    @Synchronized
    private fun mediaCache(context: Context): SimpleCache =
        mediaCache ?: SimpleCache(
            File(context.applicationContext.cacheDir, MEDIA_CACHE_FOLDER),
            LeastRecentlyUsedCacheEvictor(MEDIA_CACHE_MAX_BYTES),
            StandaloneDatabaseProvider(context.applicationContext)
        ).also { mediaCache = it }

    /**
     * Builds the upstream factory that the cache factory falls back to for data it does not hold.
     */
    @Singleton
    @Provides
    fun provideDataSourceFactory(context: Context): DefaultDataSource.Factory =
        DefaultDataSource.Factory(context)

    /**
     * Reads through the process-wide cache; a cache error falls back to the network.
     */
    @Singleton
    @Provides
    fun provideCacheDataSourceFactory(
        context: Context,
        dataSource: DefaultDataSource.Factory
    ): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(mediaCache(context))
            .setUpstreamDataSourceFactory(dataSource)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    /**
     * The true flag lets ExoPlayer manage audio focus itself. setHandleAudioBecomingNoisy pauses
     * playback when Android reports the audio output becoming noisy, such as headphones being
     * unplugged.
     */
    @Singleton
    @Provides
    fun provideExoPlayer(context: Context, audioAttributes: AudioAttributes): ExoPlayer =
        ExoPlayer.Builder(context)
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .build()

    /**
     * Marks playback as music content with media usage; the player's audio focus handling uses
     * these values.
     */
    @Singleton
    @Provides
    fun provideAudioAttributes(): AudioAttributes =
        AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()
}
