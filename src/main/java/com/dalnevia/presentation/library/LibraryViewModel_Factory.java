/*
 * Creates LibraryViewModel instances. get() builds the view model from the Application alone, then
 * assigns eleven more dependencies through the static setters in LibraryViewModel_MembersInjector:
 * ten classes from the domain use-case package plus an Amplituda object. The setters run in the
 * same fixed order as that class's injectMembers. Providers stay unresolved until get() runs, so
 * building the factory does no dependency work, and each get() call queries every provider exactly
 * once.
 */
package com.dalnevia.presentation.library;

import android.app.Application;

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

import dagger.internal.Factory;

import javax.inject.Provider;

import linc.com.amplituda.Amplituda;

public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  /**
   * Only this provider feeds the constructor; the remaining eleven feed fields after construction.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<GetDeas> getDeasUseCaseProvider;

  private final Provider<GetDeaInfo> getDeaInfoUseCaseProvider;

  private final Provider<GetDeaDownloadInfo> getDeaDownloadInfoUseCaseProvider;

  private final Provider<GetDeaStreamInfo> getDeaStreamInfoUseCaseProvider;

  private final Provider<GetAccessToken> getAccessTokenProvider;

  /**
   * The one dependency that comes from outside the domain use-case package, taken from the
   * linc.com.amplituda library.
   */
  private final Provider<Amplituda> amplitudaProvider;

  private final Provider<GetDeaLastOpened> getDeaLastOpenedProvider;

  private final Provider<SetDeaLastOpened> setDeaLastOpenedProvider;

  private final Provider<SetUserDeaState> setUserDeaStateProvider;

  private final Provider<GetUserDeaState> getUserDeaStateProvider;

  private final Provider<GetUserPreferences> getUserPreferencesProvider;

  /**
   * Stores the twelve providers without calling any of them; parameter order mirrors create().
   */
  public LibraryViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GetDeas> getDeasUseCaseProvider, Provider<GetDeaInfo> getDeaInfoUseCaseProvider,
      Provider<GetDeaDownloadInfo> getDeaDownloadInfoUseCaseProvider,
      Provider<GetDeaStreamInfo> getDeaStreamInfoUseCaseProvider,
      Provider<GetAccessToken> getAccessTokenProvider, Provider<Amplituda> amplitudaProvider,
      Provider<GetDeaLastOpened> getDeaLastOpenedProvider,
      Provider<SetDeaLastOpened> setDeaLastOpenedProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider,
      Provider<GetUserPreferences> getUserPreferencesProvider) {
    this.applicationProvider = applicationProvider;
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

  @Override
  public LibraryViewModel get() {
    // Construction comes first because each setter writes into an existing object, so the
    // LibraryViewModel constructor runs with all eleven injected fields still unset and must not
    // rely on them.
    LibraryViewModel instance = newInstance(applicationProvider.get());
    // Each provider's get() is evaluated just before its setter. If one throws, for example the
    // Amplituda provider, the fields after it stay unassigned and the partly filled instance is
    // never returned.
    LibraryViewModel_MembersInjector.injectGetDeasUseCase(instance, getDeasUseCaseProvider.get());
    LibraryViewModel_MembersInjector.injectGetDeaInfoUseCase(instance, getDeaInfoUseCaseProvider.get());
    LibraryViewModel_MembersInjector.injectGetDeaDownloadInfoUseCase(instance, getDeaDownloadInfoUseCaseProvider.get());
    LibraryViewModel_MembersInjector.injectGetDeaStreamInfoUseCase(instance, getDeaStreamInfoUseCaseProvider.get());
    LibraryViewModel_MembersInjector.injectGetAccessToken(instance, getAccessTokenProvider.get());
    LibraryViewModel_MembersInjector.injectAmplituda(instance, amplitudaProvider.get());
    LibraryViewModel_MembersInjector.injectGetDeaLastOpened(instance, getDeaLastOpenedProvider.get());
    LibraryViewModel_MembersInjector.injectSetDeaLastOpened(instance, setDeaLastOpenedProvider.get());
    LibraryViewModel_MembersInjector.injectSetUserDeaState(instance, setUserDeaStateProvider.get());
    LibraryViewModel_MembersInjector.injectGetUserDeaState(instance, getUserDeaStateProvider.get());
    // The last field assigned, so only at this point does the instance hold every dependency;
    // nothing reads the view model before the return below.
    LibraryViewModel_MembersInjector.injectGetUserPreferences(instance, getUserPreferencesProvider.get());
    // A new object on every call, since newInstance always invokes the constructor.
    return instance;
  }

  /**
   * A static entry point equivalent to the constructor. All twelve parameter types differ, so a
   * wrong argument order is a compile error rather than a silent mix-up.
   */
  public static LibraryViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<GetDeas> getDeasUseCaseProvider, Provider<GetDeaInfo> getDeaInfoUseCaseProvider,
      Provider<GetDeaDownloadInfo> getDeaDownloadInfoUseCaseProvider,
      Provider<GetDeaStreamInfo> getDeaStreamInfoUseCaseProvider,
      Provider<GetAccessToken> getAccessTokenProvider, Provider<Amplituda> amplitudaProvider,
      Provider<GetDeaLastOpened> getDeaLastOpenedProvider,
      Provider<SetDeaLastOpened> setDeaLastOpenedProvider,
      Provider<SetUserDeaState> setUserDeaStateProvider,
      Provider<GetUserDeaState> getUserDeaStateProvider,
      Provider<GetUserPreferences> getUserPreferencesProvider) {
    return new LibraryViewModel_Factory(applicationProvider, getDeasUseCaseProvider, getDeaInfoUseCaseProvider, getDeaDownloadInfoUseCaseProvider, getDeaStreamInfoUseCaseProvider, getAccessTokenProvider, amplitudaProvider, getDeaLastOpenedProvider, setDeaLastOpenedProvider, setUserDeaStateProvider, getUserDeaStateProvider, getUserPreferencesProvider);
  }

  /**
   * Keeps construction separate from injection, so a bare LibraryViewModel can be built from an
   * Application without touching the other eleven providers.
   */
  public static LibraryViewModel newInstance(Application application) {
    return new LibraryViewModel(application);
  }
}
