/*
 * Sets the six collaborator fields of an already constructed AudioViewModel. injectMembers() pulls
 * one value from each stored provider and hands it to a static setter.
 * AudioViewModel_Factory.get() calls the same static setters directly after construction, so both
 * paths assign the same fields in the same order. The setters write the fields directly, so those
 * fields must be visible from this package and must not be final.
 */
package com.dalnevia.presentation.audio;

import com.dalnevia.domain.usecase.GetAccessToken;
import com.dalnevia.domain.usecase.GetDeaLPFZipFile;
import com.dalnevia.domain.usecase.GetUserDeaState;
import com.dalnevia.domain.usecase.SetUserDeaState;
import com.dalnevia.presentation.audio.exoplayer.MediaPlayerServiceConnection;

import dagger.MembersInjector;

import javax.inject.Provider;

import linc.com.amplituda.Amplituda;

public final class AudioViewModel_MembersInjector implements MembersInjector<AudioViewModel> {
  private final Provider<MediaPlayerServiceConnection> mediaPlayerServiceConnectionProvider;

  private final Provider<Amplituda> amplitudaProvider;

  private final Provider<GetDeaLPFZipFile> getDeaLPFZipFileProvider;

  private final Provider<GetAccessToken> getAccessTokenProvider;

  private final Provider<SetUserDeaState> setUserDeaStateProvider;

  private final Provider<GetUserDeaState> getUserDeaStateProvider;

  /**
   * Keeps the providers unresolved; values are fetched only when injectMembers() runs.
   */
  public AudioViewModel_MembersInjector(
      Provider<MediaPlayerServiceConnection> mediaPlayerServiceConnectionProvider,
      Provider<Amplituda> amplitudaProvider, Provider<GetDeaLPFZipFile> getDeaLPFZipFileProvider,
      Provider<GetAccessToken> getAccessTokenProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider) {
    this.mediaPlayerServiceConnectionProvider = mediaPlayerServiceConnectionProvider;
    this.amplitudaProvider = amplitudaProvider;
    this.getDeaLPFZipFileProvider = getDeaLPFZipFileProvider;
    this.getAccessTokenProvider = getAccessTokenProvider;
    this.setUserDeaStateProvider = setUserDeaStateProvider;
    this.getUserDeaStateProvider = getUserDeaStateProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector and not on this class.
   */
  public static MembersInjector<AudioViewModel> create(
      Provider<MediaPlayerServiceConnection> mediaPlayerServiceConnectionProvider,
      Provider<Amplituda> amplitudaProvider, Provider<GetDeaLPFZipFile> getDeaLPFZipFileProvider,
      Provider<GetAccessToken> getAccessTokenProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider) {
    return new AudioViewModel_MembersInjector(mediaPlayerServiceConnectionProvider, amplitudaProvider, getDeaLPFZipFileProvider, getAccessTokenProvider, setUserDeaStateProvider, getUserDeaStateProvider);
  }

  @Override
  public void injectMembers(AudioViewModel instance) {
    // The order is fixed; if a provider throws, fields set before it keep their new values and
    // later fields keep their old ones.
    injectMediaPlayerServiceConnection(instance, mediaPlayerServiceConnectionProvider.get());
    injectAmplituda(instance, amplitudaProvider.get());
    injectGetDeaLPFZipFile(instance, getDeaLPFZipFileProvider.get());
    injectGetAccessToken(instance, getAccessTokenProvider.get());
    injectSetUserDeaState(instance, setUserDeaStateProvider.get());
    injectGetUserDeaState(instance, getUserDeaStateProvider.get());
  }

  /**
   * Plain field write with no null check, so a null from a provider is stored as is.
   */
  public static void injectMediaPlayerServiceConnection(AudioViewModel instance,
      MediaPlayerServiceConnection mediaPlayerServiceConnection) {
    instance.mediaPlayerServiceConnection = mediaPlayerServiceConnection;
  }

  public static void injectAmplituda(AudioViewModel instance, Amplituda amplituda) {
    instance.amplituda = amplituda;
  }

  public static void injectGetDeaLPFZipFile(AudioViewModel instance,
      GetDeaLPFZipFile getDeaLPFZipFile) {
    instance.getDeaLPFZipFile = getDeaLPFZipFile;
  }

  /**
   * Like the other setters, overwrites any value already in the field.
   */
  public static void injectGetAccessToken(AudioViewModel instance, GetAccessToken getAccessToken) {
    instance.getAccessToken = getAccessToken;
  }

  public static void injectSetUserDeaState(AudioViewModel instance,
      SetUserDeaState setUserDeaState) {
    instance.setUserDeaState = setUserDeaState;
  }

  public static void injectGetUserDeaState(AudioViewModel instance,
      GetUserDeaState getUserDeaState) {
    instance.getUserDeaState = getUserDeaState;
  }
}
