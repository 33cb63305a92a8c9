/*
 * Builds MediaPlayerServiceConnection objects: get() constructs one from the Application provider,
 * then sets its amplitude use case through MediaPlayerServiceConnection_MembersInjector. create()
 * only stores the two providers, and newInstance() holds the constructor call that get() uses.
 */
package com.dalnevia.presentation.audio.exoplayer;

import android.app.Application;

import com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaPlayerServiceConnection_Factory implements Factory<MediaPlayerServiceConnection> {
  private final Provider<Application> applicationProvider;

  private final Provider<GetDeaDownloadItemAmplitudes> getDeaDownloadItemAmplitudesProvider;

  public MediaPlayerServiceConnection_Factory(Provider<Application> applicationProvider,
      Provider<GetDeaDownloadItemAmplitudes> getDeaDownloadItemAmplitudesProvider) {
    this.applicationProvider = applicationProvider;
    this.getDeaDownloadItemAmplitudesProvider = getDeaDownloadItemAmplitudesProvider;
  }

  @Override
  public MediaPlayerServiceConnection get() {
    // The use case is assigned after the constructor returns, so the constructor cannot use it.
    MediaPlayerServiceConnection instance = newInstance(applicationProvider.get());
    MediaPlayerServiceConnection_MembersInjector.injectGetDeaDownloadItemAmplitudes(instance, getDeaDownloadItemAmplitudesProvider.get());
    return instance;
  }

  public static MediaPlayerServiceConnection_Factory create(
      Provider<Application> applicationProvider,
      Provider<GetDeaDownloadItemAmplitudes> getDeaDownloadItemAmplitudesProvider) {
    return new MediaPlayerServiceConnection_Factory(applicationProvider, getDeaDownloadItemAmplitudesProvider);
  }

  /**
   * Called alone, this yields an object whose amplitude use case field has not been set by
   * injection.
   */
  public static MediaPlayerServiceConnection newInstance(Application application) {
    return new MediaPlayerServiceConnection(application);
  }
}
