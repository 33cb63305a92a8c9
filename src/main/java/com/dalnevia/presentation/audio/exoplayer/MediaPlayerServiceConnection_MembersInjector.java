/*
 * Sets the GetDeaDownloadItemAmplitudes field of an existing MediaPlayerServiceConnection.
 * injectMembers() takes a value from the stored provider, and
 * MediaPlayerServiceConnection_Factory.get() also calls the static setter directly.
 */
package com.dalnevia.presentation.audio.exoplayer;

import com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPlayerServiceConnection_MembersInjector implements MembersInjector<MediaPlayerServiceConnection> {
  private final Provider<GetDeaDownloadItemAmplitudes> getDeaDownloadItemAmplitudesProvider;

  public MediaPlayerServiceConnection_MembersInjector(
      Provider<GetDeaDownloadItemAmplitudes> getDeaDownloadItemAmplitudesProvider) {
    this.getDeaDownloadItemAmplitudesProvider = getDeaDownloadItemAmplitudesProvider;
  }

  public static MembersInjector<MediaPlayerServiceConnection> create(
      Provider<GetDeaDownloadItemAmplitudes> getDeaDownloadItemAmplitudesProvider) {
    return new MediaPlayerServiceConnection_MembersInjector(getDeaDownloadItemAmplitudesProvider);
  }

  @Override
  public void injectMembers(MediaPlayerServiceConnection instance) {
    // Asks the provider again on every call, so repeated injection can replace the field.
    injectGetDeaDownloadItemAmplitudes(instance, getDeaDownloadItemAmplitudesProvider.get());
  }

  public static void injectGetDeaDownloadItemAmplitudes(MediaPlayerServiceConnection instance,
      GetDeaDownloadItemAmplitudes getDeaDownloadItemAmplitudes) {
    // Direct field write, so the field must be non-final and visible within this package.
    instance.getDeaDownloadItemAmplitudes = getDeaDownloadItemAmplitudes;
  }
}
