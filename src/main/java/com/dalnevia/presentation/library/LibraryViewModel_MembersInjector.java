/*
 * Assigns LibraryViewModel's eleven injected fields on an existing instance. injectMembers reads
 * each provider once and passes the result to the matching public static setter.
 * LibraryViewModel_Factory skips injectMembers and calls those setters itself right after
 * construction, so the setters are the single place where these fields are written. Each setter
 * assigns a LibraryViewModel field directly, so those fields must stay non-private and reachable
 * from this package, and renaming one on the view model requires changing its setter too.
 */
package com.dalnevia.presentation.library;

import com.dalnevia.domain.usecase.GetAccessToken;
import com.dalnevia.domain.usecase.GetDeaDownloadInfo;
import com.dalnevia.domain.usecase.GetDeaInfo;
import com.dalnevia.domain.usecase.GetDeaLastOpened;
import com.dalnevia.domain.usecase.GetDeaStreamInfo;
import com.dalnevia.domain.usecase.GetDeas;
import com.dalnevia.domain.usecase.GetUserDeaState;
import com.dalnevia.domain.usecase.GetUserPreferences;
import com.dalnevia.domain.usecase.SetDeaLastOpened;
import com.dalnevia.domain.usecase.SetUserDeaState;

import dagger.MembersInjector;

import javax.inject.Provider;

import linc.com.amplituda.Amplituda;

public final class LibraryViewModel_MembersInjector implements MembersInjector<LibraryViewModel> {
  /**
   * Providers are held instead of resolved values, so each injectMembers call asks them again.
   */
  private final Provider<GetDeas> getDeasUseCaseProvider;

  private final Provider<GetDeaInfo> getDeaInfoUseCaseProvider;

  private final Provider<GetDeaDownloadInfo> getDeaDownloadInfoUseCaseProvider;

  private final Provider<GetDeaStreamInfo> getDeaStreamInfoUseCaseProvider;

  private final Provider<GetAccessToken> getAccessTokenProvider;

  /**
   * Unlike the other providers, this one yields an Amplituda object from the linc.com.amplituda
   * library rather than a domain use case.
   */
  private final Provider<Amplituda> amplitudaProvider;

  private final Provider<GetDeaLastOpened> getDeaLastOpenedProvider;

  private final Provider<SetDeaLastOpened> setDeaLastOpenedProvider;

  private final Provider<SetUserDeaState> setUserDeaStateProvider;

  private final Provider<GetUserDeaState> getUserDeaStateProvider;

  private final Provider<GetUserPreferences> getUserPreferencesProvider;

  /**
   * There is no Application provider here, unlike LibraryViewModel_Factory, because the
   * Application is a constructor argument rather than a field to inject.
   */
  public LibraryViewModel_MembersInjector(Provider<GetDeas> getDeasUseCaseProvider,
      Provider<GetDeaInfo> getDeaInfoUseCaseProvider,
      Provider<GetDeaDownloadInfo> getDeaDownloadInfoUseCaseProvider,
      Provider<GetDeaStreamInfo> getDeaStreamInfoUseCaseProvider,
      Provider<GetAccessToken> getAccessTokenProvider, Provider<Amplituda> amplitudaProvider,
      Provider<GetDeaLastOpened> getDeaLastOpenedProvider,
      Provider<SetDeaLastOpened> setDeaLastOpenedProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider,
      Provider<GetUserPreferences> getUserPreferencesProvider) {
    this.getDeasUseCaseProvider = getDeasUseCaseProvider;
    this.getDeaInfoUseCaseProvider = getDeaInfoUseCaseProvider;
    this.getDeaDownloadInfoUseCaseProvider = getDeaDownloadInfoUseCaseProvider;
    this.getDeaStreamInfoUseCaseProvider = getDeaStreamInfoUseCaseProvider;
    this.getAccessTokenProvider = getAccessTokenProvider;
    this.amplitudaProvider = amplitudaProvider;
    this.getDeaLastOpenedProvider = getDeaLastOpenedProvider;
    this.setDeaLastOpenedProvider = setDeaLastOpenedProvider;
    this.setUserDeaStateProvider = setUserDeaStateProvider;
    this.getUserDeaStateProvider = getUserDeaStateProvider;
    this.getUserPreferencesProvider = getUserPreferencesProvider;
  }

  /**
   * Takes the same parameters as the constructor but returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<LibraryViewModel> create(
      Provider<GetDeas> getDeasUseCaseProvider, Provider<GetDeaInfo> getDeaInfoUseCaseProvider,
      Provider<GetDeaDownloadInfo> getDeaDownloadInfoUseCaseProvider,
      Provider<GetDeaStreamInfo> getDeaStreamInfoUseCaseProvider,
      Provider<GetAccessToken> getAccessTokenProvider, Provider<Amplituda> amplitudaProvider,
      Provider<GetDeaLastOpened> getDeaLastOpenedProvider,
      Provider<SetDeaLastOpened> setDeaLastOpenedProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider,
      Provider<GetUserPreferences> getUserPreferencesProvider) {
    return new LibraryViewModel_MembersInjector(getDeasUseCaseProvider, getDeaInfoUseCaseProvider, getDeaDownloadInfoUseCaseProvider, getDeaStreamInfoUseCaseProvider, getAccessTokenProvider, amplitudaProvider, getDeaLastOpenedProvider, setDeaLastOpenedProvider, setUserDeaStateProvider, getUserDeaStateProvider, getUserPreferencesProvider);
  }

  @Override
  public void injectMembers(LibraryViewModel instance) {
    // Calling injectMembers again on the same instance overwrites every field with the providers'
    // current results.
    injectGetDeasUseCase(instance, getDeasUseCaseProvider.get());
    injectGetDeaInfoUseCase(instance, getDeaInfoUseCaseProvider.get());
    injectGetDeaDownloadInfoUseCase(instance, getDeaDownloadInfoUseCaseProvider.get());
    injectGetDeaStreamInfoUseCase(instance, getDeaStreamInfoUseCaseProvider.get());
    injectGetAccessToken(instance, getAccessTokenProvider.get());
    injectAmplituda(instance, amplitudaProvider.get());
    injectGetDeaLastOpened(instance, getDeaLastOpenedProvider.get());
    injectSetDeaLastOpened(instance, setDeaLastOpenedProvider.get());
    injectSetUserDeaState(instance, setUserDeaStateProvider.get());
    injectGetUserDeaState(instance, getUserDeaStateProvider.get());
    // The last step. A new injected field needs a provider field, a constructor and create()
    // parameter, a setter, and a call here and in LibraryViewModel_Factory.get().
    injectGetUserPreferences(instance, getUserPreferencesProvider.get());
  }

  /**
   * Public and static so the factory can call it without an injector object; it replaces any
   * existing value and does not check for null.
   */
  public static void injectGetDeasUseCase(LibraryViewModel instance, GetDeas getDeasUseCase) {
    instance.getDeasUseCase = getDeasUseCase;
  }

  public static void injectGetDeaInfoUseCase(LibraryViewModel instance,
      GetDeaInfo getDeaInfoUseCase) {
    instance.getDeaInfoUseCase = getDeaInfoUseCase;
  }

  public static void injectGetDeaDownloadInfoUseCase(LibraryViewModel instance,
      GetDeaDownloadInfo getDeaDownloadInfoUseCase) {
    instance.getDeaDownloadInfoUseCase = getDeaDownloadInfoUseCase;
  }

  public static void injectGetDeaStreamInfoUseCase(LibraryViewModel instance,
      GetDeaStreamInfo getDeaStreamInfoUseCase) {
    instance.getDeaStreamInfoUseCase = getDeaStreamInfoUseCase;
  }

  public static void injectGetAccessToken(LibraryViewModel instance, GetAccessToken getAccessToken) {
    instance.getAccessToken = getAccessToken;
  }

  /**
   * Stores whatever Amplituda object it is given, the same way the use-case setters store theirs.
   */
  public static void injectAmplituda(LibraryViewModel instance, Amplituda amplituda) {
    instance.amplituda = amplituda;
  }

  public static void injectGetDeaLastOpened(LibraryViewModel instance,
      GetDeaLastOpened getDeaLastOpened) {
    instance.getDeaLastOpened = getDeaLastOpened;
  }

  public static void injectSetDeaLastOpened(LibraryViewModel instance,
      SetDeaLastOpened setDeaLastOpened) {
    instance.setDeaLastOpened = setDeaLastOpened;
  }

  public static void injectSetUserDeaState(LibraryViewModel instance,
      SetUserDeaState setUserDeaState) {
    instance.setUserDeaState = setUserDeaState;
  }

  public static void injectGetUserDeaState(LibraryViewModel instance,
      GetUserDeaState getUserDeaState) {
    instance.getUserDeaState = getUserDeaState;
  }

  public static void injectGetUserPreferences(LibraryViewModel instance,
      GetUserPreferences getUserPreferences) {
    // Like every setter here, a plain field write with no return value, so injection problems show
    // up only when the view model later uses a missing field.
    instance.getUserPreferences = getUserPreferences;
  }
}
