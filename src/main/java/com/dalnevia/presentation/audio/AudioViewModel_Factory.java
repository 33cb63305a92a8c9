/*
 * Builds AudioViewModel objects on request. The constructor keeps seven providers. Each get()
 * builds the view model from the Application provider, then fills six fields through the static
 * setters of AudioViewModel_MembersInjector. create() only wraps the providers, and newInstance()
 * holds the constructor call that get() uses. Every get() calls get() on all seven providers once,
 * in a fixed order.
 */
package com.dalnevia.presentation.audio;

import android.app.Application;

import com.dalnevia.domain.usecase.GetAccessToken;
import com.dalnevia.domain.usecase.GetDeaLPFZipFile;
import com.dalnevia.domain.usecase.GetUserDeaState;
import com.dalnevia.domain.usecase.SetUserDeaState;
import com.dalnevia.presentation.audio.exoplayer.MediaPlayerServiceConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

import linc.com.amplituda.Amplituda;

public final class AudioViewModel_Factory implements Factory<AudioViewModel> {
  /**
   * Only this provider's value reaches the constructor; the other six feed field assignments after
   * construction.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<MediaPlayerServiceConnection> mediaPlayerServiceConnectionProvider;

  private final Provider<Amplituda> amplitudaProvider;

  private final Provider<GetDeaLPFZipFile> getDeaLPFZipFileProvider;

  private final Provider<GetAccessToken> getAccessTokenProvider;

  private final Provider<SetUserDeaState> setUserDeaStateProvider;

  private final Provider<GetUserDeaState> getUserDeaStateProvider;

  public AudioViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MediaPlayerServiceConnection> mediaPlayerServiceConnectionProvider,
      Provider<Amplituda> amplitudaProvider, Provider<GetDeaLPFZipFile> getDeaLPFZipFileProvider,
      Provider<GetAccessToken> getAccessTokenProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider) {
    this.applicationProvider = applicationProvider;
    this.mediaPlayerServiceConnectionProvider = mediaPlayerServiceConnectionProvider;
    this.amplitudaProvider = amplitudaProvider;
    this.getDeaLPFZipFileProvider = getDeaLPFZipFileProvider;
    this.getAccessTokenProvider = getAccessTokenProvider;
    this.setUserDeaStateProvider = setUserDeaStateProvider;
    this.getUserDeaStateProvider = getUserDeaStateProvider;
  }

  @Override
  public AudioViewModel get() {
    // The constructor runs before any of the assignments below, so code inside it cannot see the
    // injected collaborators; they are in place only once get() returns.
    AudioViewModel instance = newInstance(applicationProvider.get());
    // Assignments happen one at a time in this order; if a provider throws partway, the
    // half-filled instance is dropped and nothing is returned.
    AudioViewModel_MembersInjector.injectMediaPlayerServiceConnection(instance, mediaPlayerServiceConnectionProvider.get());
    AudioViewModel_MembersInjector.injectAmplituda(instance, amplitudaProvider.get());
    AudioViewModel_MembersInjector.injectGetDeaLPFZipFile(instance, getDeaLPFZipFileProvider.get());
    AudioViewModel_MembersInjector.injectGetAccessToken(instance, getAccessTokenProvider.get());
    AudioViewModel_MembersInjector.injectSetUserDeaState(instance, setUserDeaStateProvider.get());
    AudioViewModel_MembersInjector.injectGetUserDeaState(instance, getUserDeaStateProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them, so nothing is resolved until get() runs.
   */
  public static AudioViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MediaPlayerServiceConnection> mediaPlayerServiceConnectionProvider,
      Provider<Amplituda> amplitudaProvider, Provider<GetDeaLPFZipFile> getDeaLPFZipFileProvider,
      Provider<GetAccessToken> getAccessTokenProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider) {
    return new AudioViewModel_Factory(applicationProvider, mediaPlayerServiceConnectionProvider, amplitudaProvider, getDeaLPFZipFileProvider, getAccessTokenProvider, setUserDeaStateProvider, getUserDeaStateProvider);
  }

  /**
   * Takes only the Application, so a caller using this alone gets an object whose six fields have
   * not been set by injection.
   */
  public static AudioViewModel newInstance(Application application) {
    return new AudioViewModel(application);
  }
}
