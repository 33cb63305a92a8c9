/*
 * Builds the dependency graph for the presentation layer and hands its objects to view models,
 * activities, a fragment, a service and the application. The builder takes the Application,
 * creates the four modules and constructs the component, whose initialize step wraps one
 * SwitchingProvider per shared binding in DoubleCheck. Nothing is built until first use: a
 * provider's get() runs its switch case, which asks sibling providers for its own dependencies, so
 * one request can build a whole chain and every later request reuses the stored instance. The
 * inject methods pass these instances on through the members-injector helpers, while the login,
 * sign-up, wallet and media-connection objects are built anew for each injection. application()
 * must be called before build().
 */
package com.dalnevia.presentation.di;

import android.app.Application;
import android.content.Context;

import com.dalnevia.data.datasource.BookDataSource;
import com.dalnevia.data.datasource.DeaDataSource;
import com.dalnevia.data.datasource.DeviceDataSource;
import com.dalnevia.data.datasource.PushDataSource;
import com.dalnevia.data.datasource.UserDataSource;
import com.dalnevia.data.datasource.api.Api;
import com.dalnevia.data.datasource.cache.CacheService;
import com.dalnevia.data.datasource.local.KeyStoreManager;
import com.dalnevia.data.datasource.local.PreferencesManager;
import com.dalnevia.data.datasource.local.StorageManager;
import com.dalnevia.data.di.CacheModule;
import com.dalnevia.data.di.CacheModule_ProvideCacheFactory;
import com.dalnevia.data.di.DataModule;
import com.dalnevia.data.di.DataModule_ProvideAmplitudaFactory;
import com.dalnevia.data.di.DataModule_ProvideBookRemoteDataSourceFactory;
import com.dalnevia.data.di.DataModule_ProvideBookRepositoryFactory;
import com.dalnevia.data.di.DataModule_ProvideContextFactory;
import com.dalnevia.data.di.DataModule_ProvideDeleteUserUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideDeviceLocalDataSourceFactory;
import com.dalnevia.data.di.DataModule_ProvideDeviceRepositoryFactory;
import com.dalnevia.data.di.DataModule_ProvideDiskExecutorFactory;
import com.dalnevia.data.di.DataModule_ProvideDispatchersProviderFactory;
import com.dalnevia.data.di.DataModule_ProvideGetAccessTokenUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideGetAppVersionFactory;
import com.dalnevia.data.di.DataModule_ProvideGetIsPushEnabledFactory;
import com.dalnevia.data.di.DataModule_ProvideGetIsUserLoggedInUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideGetLanguageUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideGetPushTokenFactory;
import com.dalnevia.data.di.DataModule_ProvideGetReaderTokenUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideGetUserInfoUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideGetUserPreferencesFactory;
import com.dalnevia.data.di.DataModule_ProvideKeystoreManagerFactory;
import com.dalnevia.data.di.DataModule_ProvideLoginAuth0UseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideLoginUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideLogoutUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvidePreferenceManagerFactory;
import com.dalnevia.data.di.DataModule_ProvidePushApiDataSourceFactory;
import com.dalnevia.data.di.DataModule_ProvidePushLocalDataSourceFactory;
import com.dalnevia.data.di.DataModule_ProvidePushRepositoryFactory;
import com.dalnevia.data.di.DataModule_ProvideRemovePushTokenFactory;
import com.dalnevia.data.di.DataModule_ProvideSetLanguageUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideSetPushTokenUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideSetUserPreferencesFactory;
import com.dalnevia.data.di.DataModule_ProvideSignUpUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideStorageManagerFactory;
import com.dalnevia.data.di.DataModule_ProvideUserApiDataSourceFactory;
import com.dalnevia.data.di.DataModule_ProvideUserLocalDataSourceFactory;
import com.dalnevia.data.di.DataModule_ProvideUserRepositoryFactory;
import com.dalnevia.data.di.DataModule_ProvideWalletConnectUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideWalletPollUseCaseFactory;
import com.dalnevia.data.di.DeaModule;
import com.dalnevia.data.di.DeaModule_ProvideDeaApiDataSourceFactory;
import com.dalnevia.data.di.DeaModule_ProvideDeaCacheDataSourceFactory;
import com.dalnevia.data.di.DeaModule_ProvideDeaLocalDataSourceFactory;
import com.dalnevia.data.di.DeaModule_ProvideDeaRepositoryFactory;
import com.dalnevia.data.di.DeaModule_ProvideGetDeaDownloadInfoUseCaseFactory;
import com.dalnevia.data.di.DeaModule_ProvideGetDeaDownloadItemAmplitudesFactory;
import com.dalnevia.data.di.DeaModule_ProvideGetDeaInfoUseCaseFactory;
import com.dalnevia.data.di.DeaModule_ProvideGetDeaLPFZipFileUseCaseFactory;
import com.dalnevia.data.di.DeaModule_ProvideGetDeaLastOpenedUseCaseFactory;
import com.dalnevia.data.di.DeaModule_ProvideGetDeaStreamInfoUseCaseFactory;
import com.dalnevia.data.di.DeaModule_ProvideGetDeasUseCaseFactory;
import com.dalnevia.data.di.DeaModule_ProvideGetUserDeaStateUseCaseFactory;
import com.dalnevia.data.di.DeaModule_ProvideSetDeaLastOpenedUseCaseFactory;
import com.dalnevia.data.di.DeaModule_ProvideSetUserDeaStateUseCaseFactory;
import com.dalnevia.data.di.NetworkModule;
import com.dalnevia.data.di.NetworkModule_ProvideApiFactory;
import com.dalnevia.domain.repository.BookRepository;
import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.repository.DeviceRepository;
import com.dalnevia.domain.repository.PushRepository;
import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.DeleteUser;
import com.dalnevia.domain.usecase.GetAccessToken;
import com.dalnevia.domain.usecase.GetAppVersion;
import com.dalnevia.domain.usecase.GetDeaDownloadInfo;
import com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes;
import com.dalnevia.domain.usecase.GetDeaInfo;
import com.dalnevia.domain.usecase.GetDeaLPFZipFile;
import com.dalnevia.domain.usecase.GetDeaLastOpened;
import com.dalnevia.domain.usecase.GetDeaStreamInfo;
import com.dalnevia.domain.usecase.GetDeas;
import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetIsUserLoggedIn;
import com.dalnevia.domain.usecase.GetLanguage;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.GetReaderToken;
import com.dalnevia.domain.usecase.GetUserDeaState;
import com.dalnevia.domain.usecase.GetUserInfo;
import com.dalnevia.domain.usecase.GetUserPreferences;
import com.dalnevia.domain.usecase.Login;
import com.dalnevia.domain.usecase.LoginAuth0;
import com.dalnevia.domain.usecase.Logout;
import com.dalnevia.domain.usecase.RemovePushToken;
import com.dalnevia.domain.usecase.SetDeaLastOpened;
import com.dalnevia.domain.usecase.SetLanguage;
import com.dalnevia.domain.usecase.SetPushToken;
import com.dalnevia.domain.usecase.SetUserDeaState;
import com.dalnevia.domain.usecase.SetUserPreferences;
import com.dalnevia.domain.usecase.SignUp;
import com.dalnevia.domain.usecase.WalletConnect;
import com.dalnevia.domain.usecase.WalletPoll;
import com.dalnevia.presentation.audio.AudioViewModel;
import com.dalnevia.presentation.audio.AudioViewModel_MembersInjector;
import com.dalnevia.presentation.audio.exoplayer.MediaPlayerServiceConnection;
import com.dalnevia.presentation.audio.exoplayer.MediaPlayerServiceConnection_Factory;
import com.dalnevia.presentation.audio.exoplayer.MediaPlayerServiceConnection_MembersInjector;
import com.dalnevia.presentation.audio.service.MediaPlayerService;
import com.dalnevia.presentation.audio.service.MediaPlayerService_MembersInjector;
import com.dalnevia.presentation.base.BaseActivity;
import com.dalnevia.presentation.base.BaseActivity_MembersInjector;
import com.dalnevia.presentation.telnetro.TelnetroReaderFragment;
import com.dalnevia.presentation.telnetro.TelnetroReaderFragment_MembersInjector;
import com.dalnevia.presentation.details.DetailsViewModel;
import com.dalnevia.presentation.details.DetailsViewModel_MembersInjector;
import com.dalnevia.presentation.intro.IntroViewModel;
import com.dalnevia.presentation.intro.IntroViewModel_MembersInjector;
import com.dalnevia.presentation.library.LibraryViewModel;
import com.dalnevia.presentation.library.LibraryViewModel_MembersInjector;
import com.dalnevia.presentation.login.LoginViewModel;
import com.dalnevia.presentation.login.LoginViewModel_MembersInjector;
import com.dalnevia.presentation.loginSocial.LoginSocialViewModel;
import com.dalnevia.presentation.loginSocial.LoginSocialViewModel_MembersInjector;
import com.dalnevia.presentation.loginWallet.LoginWalletViewModel;
import com.dalnevia.presentation.loginWallet.LoginWalletViewModel_MembersInjector;
import com.dalnevia.presentation.media.ExoPlayerActivity;
import com.dalnevia.presentation.media.ExoPlayerActivity_MembersInjector;
import com.dalnevia.presentation.settings.SettingsViewModel;
import com.dalnevia.presentation.settings.SettingsViewModel_MembersInjector;
import com.dalnevia.presentation.signup.SignUpViewModel;
import com.dalnevia.presentation.signup.SignUpViewModel_MembersInjector;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.common.collect.ImmutableMap;

import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import linc.com.amplituda.Amplituda;

/**
 * Silences warnings about the unchecked (T) casts in SwitchingProvider.get and about raw and
 * Kotlin-internal types used by the factory classes this file calls.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerPresentationComponent {
  // The private constructor means nothing can instantiate this outer class; the only entry point
  // is the static builder() method.
  private DaggerPresentationComponent() {
  }

  // Each call returns a fresh Builder. Each Builder's build() produces an independent graph, so
  // two components built this way share no cached instances.
  public static PresentationComponent.Builder builder() {
    return new Builder();
  }

  // Holds only the Application. The four modules are not configurable here; build() always creates
  // them with their no-argument constructors.
  private static final class Builder implements PresentationComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // checkNotNull throws at this call when given null, so a null Application fails where it is
      // passed in rather than later inside build() or a provider.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public PresentationComponent build() {
      // Throws IllegalStateException if application() was never called. Because of this check, the
      // component and its providers can use the application field without a null test.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // New module instances are created on every build, so any state a module holds belongs to
      // exactly one component.
      return new PresentationComponentImpl(new DataModule(), new DeaModule(), new NetworkModule(), new CacheModule(), application);
    }
  }

  // The component itself: it owns all memoized providers and the module instances they read, and
  // it implements each inject overload by setting members on the instance it is given.
  private static final class PresentationComponentImpl implements PresentationComponent {
    /**
     * A self-reference passed into every SwitchingProvider. The nested static class reaches the
     * modules, the application and sibling providers through this reference rather than through an
     * implicit outer instance.
     */
    private final PresentationComponentImpl presentationComponentImpl = this;

    /**
     * Each Provider field from here down to the AudioAttributes one is assigned exactly once in
     * initialize, always as a DoubleCheck wrapper around a SwitchingProvider. Its first get()
     * builds the value, and later calls on any thread return that same instance for the
     * component's lifetime.
     */
    private Provider<Context> provideContextProvider;

    private Provider<Api> provideApiProvider;

    private Provider<UserDataSource.Api> provideUserApiDataSourceProvider;

    private Provider<KeyStoreManager> provideKeystoreManagerProvider;

    private Provider<PreferencesManager> providePreferenceManagerProvider;

    private Provider<UserDataSource.Local> provideUserLocalDataSourceProvider;

    private Provider<UserRepository> provideUserRepositoryProvider;

    private Provider<GetIsUserLoggedIn> provideGetIsUserLoggedInUseCaseProvider;

    private Provider<PushDataSource.Api> providePushApiDataSourceProvider;

    private Provider<PushDataSource.Local> providePushLocalDataSourceProvider;

    private Provider<PushRepository> providePushRepositoryProvider;

    private Provider<GetIsPushEnabled> provideGetIsPushEnabledProvider;

    private Provider<GetPushToken> provideGetPushTokenProvider;

    private Provider<SetPushToken> provideSetPushTokenUseCaseProvider;

    private Provider<GetAccessToken> provideGetAccessTokenUseCaseProvider;

    private Provider<DeaDataSource.Api> provideDeaApiDataSourceProvider;

    private Provider<StorageManager> provideStorageManagerProvider;

    private Provider<DeaDataSource.Local> provideDeaLocalDataSourceProvider;

    private Provider<CacheService> provideCacheProvider;

    private Provider<DeaDataSource.Cache> provideDeaCacheDataSourceProvider;

    private Provider<DeviceDataSource.Local> provideDeviceLocalDataSourceProvider;

    private Provider<DeaRepository> provideDeaRepositoryProvider;

    private Provider<SetDeaLastOpened> provideSetDeaLastOpenedUseCaseProvider;

    private Provider<GetUserInfo> provideGetUserInfoUseCaseProvider;

    private Provider<DeleteUser> provideDeleteUserUseCaseProvider;

    private Provider<Logout> provideLogoutUseCaseProvider;

    private Provider<SetLanguage> provideSetLanguageUseCaseProvider;

    private Provider<GetLanguage> provideGetLanguageUseCaseProvider;

    private Provider<GetAppVersion> provideGetAppVersionProvider;

    private Provider<DeviceRepository> provideDeviceRepositoryProvider;

    private Provider<RemovePushToken> provideRemovePushTokenProvider;

    private Provider<GetDeaDownloadItemAmplitudes> provideGetDeaDownloadItemAmplitudesProvider;

    private Provider<Amplituda> provideAmplitudaProvider;

    private Provider<GetDeaLPFZipFile> provideGetDeaLPFZipFileUseCaseProvider;

    private Provider<SetUserDeaState> provideSetUserDeaStateUseCaseProvider;

    private Provider<GetUserDeaState> provideGetUserDeaStateUseCaseProvider;

    private Provider<GetReaderToken> provideGetReaderTokenUseCaseProvider;

    private Provider<BookRepository> provideBookRepositoryProvider;

    private Provider<BookDataSource.Api> provideBookRemoteDataSourceProvider;

    private Provider<GetUserPreferences> provideGetUserPreferencesProvider;

    private Provider<SetUserPreferences> provideSetUserPreferencesProvider;

    private Provider<GetDeas> provideGetDeasUseCaseProvider;

    private Provider<GetDeaInfo> provideGetDeaInfoUseCaseProvider;

    private Provider<GetDeaDownloadInfo> provideGetDeaDownloadInfoUseCaseProvider;

    private Provider<GetDeaStreamInfo> provideGetDeaStreamInfoUseCaseProvider;

    private Provider<GetDeaLastOpened> provideGetDeaLastOpenedUseCaseProvider;

    private Provider<CacheDataSource.Factory> provideCacheDataSourceFactoryProvider;

    private Provider<DefaultDataSource.Factory> provideDataSourceFactoryProvider;

    private Provider<ExoPlayer> provideExoPlayerProvider;

    private Provider<AudioAttributes> provideAudioAttributesProvider;

    /**
     * The application and module instances are kept as fields because SwitchingProvider cases and
     * the per-call helper methods read them on demand, long after the constructor returns.
     */
    private final Application application;

    private final DataModule dataModule;

    private final NetworkModule networkModule;

    private final DeaModule deaModule;

    private final CacheModule cacheModule;

    /**
     * The module and application fields are assigned before initialize runs. A SwitchingProvider
     * reads them lazily, so they must hold values before any provider's get() is called.
     */
    private PresentationComponentImpl(DataModule dataModuleParam, DeaModule deaModuleParam,
        NetworkModule networkModuleParam, CacheModule cacheModuleParam,
        Application applicationParam) {
      this.dataModule = dataModuleParam;
      this.networkModule = networkModuleParam;
      this.application = applicationParam;
      this.deaModule = deaModuleParam;
      this.cacheModule = cacheModuleParam;
      // initialize only creates provider objects and calls no get(), so no module factory method
      // runs during construction and the first real work happens at the first injection.
      initialize(dataModuleParam, deaModuleParam, networkModuleParam, cacheModuleParam, applicationParam);

    }

    /**
     * Not memoized: each call creates a new LoginAuth0, so each of the four view models that
     * receive one gets its own instance, all backed by the same cached UserRepository.
     */
    private LoginAuth0 loginAuth0() {
      return DataModule_ProvideLoginAuth0UseCaseFactory.provideLoginAuth0UseCase(dataModule, provideUserRepositoryProvider.get());
    }

    /**
     * Also built per call; LoginViewModel and LoginSocialViewModel each receive a separate Login
     * instance around the shared UserRepository.
     */
    private Login login() {
      return DataModule_ProvideLoginUseCaseFactory.provideLoginUseCase(dataModule, provideUserRepositoryProvider.get());
    }

    /**
     * A new WalletConnect per call, created from the shared UserRepository; only
     * LoginWalletViewModel uses it.
     */
    private WalletConnect walletConnect() {
      return DataModule_ProvideWalletConnectUseCaseFactory.provideWalletConnectUseCase(dataModule, provideUserRepositoryProvider.get());
    }

    /**
     * A new WalletPoll per call, also backed by the shared UserRepository; it is injected next to
     * walletConnect() into the wallet login view model.
     */
    private WalletPoll walletPoll() {
      return DataModule_ProvideWalletPollUseCaseFactory.provideWalletPollUseCase(dataModule, provideUserRepositoryProvider.get());
    }

    /**
     * A new SignUp per call around the shared UserRepository; only SignUpViewModel receives it.
     */
    private SignUp signUp() {
      return DataModule_ProvideSignUpUseCaseFactory.provideSignUpUseCase(dataModule, provideUserRepositoryProvider.get());
    }

    /**
     * Creates a connection from the Application and then runs field injection on it. Each
     * AudioViewModel injection therefore gets its own connection object, while the
     * GetDeaDownloadItemAmplitudes use case set on it is the cached one.
     */
    private MediaPlayerServiceConnection mediaPlayerServiceConnection() {
      return injectMediaPlayerServiceConnection(MediaPlayerServiceConnection_Factory.newInstance(application));
    }

    /**
     * Assigns all fifty provider fields. The ids are labels that pick a case in
     * SwitchingProvider.get, not an order of creation: the assignment order here differs from the
     * id order, and that is harmless because no get() runs yet. What must hold is that every field
     * is assigned before any injection, since case 1, for example, calls the providers for ids 2
     * and 5, and id 2 in turn calls id 3, which calls id 4.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DataModule dataModuleParam, final DeaModule deaModuleParam,
        final NetworkModule networkModuleParam, final CacheModule cacheModuleParam,
        final Application applicationParam) {
      this.provideContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(presentationComponentImpl, 4));
      this.provideApiProvider = DoubleCheck.provider(new SwitchingProvider<Api>(presentationComponentImpl, 3));
      this.provideUserApiDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<UserDataSource.Api>(presentationComponentImpl, 2));
      this.provideKeystoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<KeyStoreManager>(presentationComponentImpl, 6));
      this.providePreferenceManagerProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesManager>(presentationComponentImpl, 7));
      this.provideUserLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<UserDataSource.Local>(presentationComponentImpl, 5));
      // The UserRepository provider (id 1) is the hub of the user-side graph. Cases 0, 14, 23 to
      // 27, 39 and 40 and the per-call login helpers all read it, so they all see one repository
      // instance.
      this.provideUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(presentationComponentImpl, 1));
      this.provideGetIsUserLoggedInUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetIsUserLoggedIn>(presentationComponentImpl, 0));
      this.providePushApiDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<PushDataSource.Api>(presentationComponentImpl, 10));
      this.providePushLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<PushDataSource.Local>(presentationComponentImpl, 11));
      this.providePushRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PushRepository>(presentationComponentImpl, 9));
      this.provideGetIsPushEnabledProvider = DoubleCheck.provider(new SwitchingProvider<GetIsPushEnabled>(presentationComponentImpl, 8));
      this.provideGetPushTokenProvider = DoubleCheck.provider(new SwitchingProvider<GetPushToken>(presentationComponentImpl, 12));
      this.provideSetPushTokenUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetPushToken>(presentationComponentImpl, 13));
      this.provideGetAccessTokenUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetAccessToken>(presentationComponentImpl, 14));
      this.provideDeaApiDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DeaDataSource.Api>(presentationComponentImpl, 17));
      this.provideStorageManagerProvider = DoubleCheck.provider(new SwitchingProvider<StorageManager>(presentationComponentImpl, 19));
      this.provideDeaLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DeaDataSource.Local>(presentationComponentImpl, 18));
      this.provideCacheProvider = DoubleCheck.provider(new SwitchingProvider<CacheService>(presentationComponentImpl, 21));
      this.provideDeaCacheDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DeaDataSource.Cache>(presentationComponentImpl, 20));
      this.provideDeviceLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DeviceDataSource.Local>(presentationComponentImpl, 22));
      // The DeaRepository provider (id 16) is shared by cases 15, 31, 33 to 35 and 41 to 45. Its
      // first get() builds the Dea API, local and cache data sources, the user and device local
      // sources and the Context they need.
      this.provideDeaRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DeaRepository>(presentationComponentImpl, 16));
      this.provideSetDeaLastOpenedUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetDeaLastOpened>(presentationComponentImpl, 15));
      this.provideGetUserInfoUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetUserInfo>(presentationComponentImpl, 23));
      this.provideDeleteUserUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<DeleteUser>(presentationComponentImpl, 24));
      this.provideLogoutUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<Logout>(presentationComponentImpl, 25));
      this.provideSetLanguageUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetLanguage>(presentationComponentImpl, 26));
      this.provideGetLanguageUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetLanguage>(presentationComponentImpl, 27));
      this.provideDeviceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DeviceRepository>(presentationComponentImpl, 29));
      // GetAppVersion (id 28) depends on DeviceRepository (id 29), which is assigned on the
      // previous line; because both are lazy, swapping these two lines would not change behavior.
      this.provideGetAppVersionProvider = DoubleCheck.provider(new SwitchingProvider<GetAppVersion>(presentationComponentImpl, 28));
      this.provideRemovePushTokenProvider = DoubleCheck.provider(new SwitchingProvider<RemovePushToken>(presentationComponentImpl, 30));
      this.provideGetDeaDownloadItemAmplitudesProvider = DoubleCheck.provider(new SwitchingProvider<GetDeaDownloadItemAmplitudes>(presentationComponentImpl, 31));
      this.provideAmplitudaProvider = DoubleCheck.provider(new SwitchingProvider<Amplituda>(presentationComponentImpl, 32));
      this.provideGetDeaLPFZipFileUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetDeaLPFZipFile>(presentationComponentImpl, 33));
      this.provideSetUserDeaStateUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetUserDeaState>(presentationComponentImpl, 34));
      this.provideGetUserDeaStateUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetUserDeaState>(presentationComponentImpl, 35));
      this.provideBookRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<BookDataSource.Api>(presentationComponentImpl, 38));
      this.provideBookRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BookRepository>(presentationComponentImpl, 37));
      // GetReaderToken (id 36) reaches the network through BookRepository (id 37) and
      // BookDataSource.Api (id 38), not through the user repository.
      this.provideGetReaderTokenUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetReaderToken>(presentationComponentImpl, 36));
      this.provideGetUserPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<GetUserPreferences>(presentationComponentImpl, 39));
      this.provideSetUserPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SetUserPreferences>(presentationComponentImpl, 40));
      this.provideGetDeasUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetDeas>(presentationComponentImpl, 41));
      this.provideGetDeaInfoUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetDeaInfo>(presentationComponentImpl, 42));
      this.provideGetDeaDownloadInfoUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetDeaDownloadInfo>(presentationComponentImpl, 43));
      this.provideGetDeaStreamInfoUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetDeaStreamInfo>(presentationComponentImpl, 44));
      this.provideGetDeaLastOpenedUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetDeaLastOpened>(presentationComponentImpl, 45));
      this.provideCacheDataSourceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<CacheDataSource.Factory>(presentationComponentImpl, 46));
      this.provideDataSourceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<DefaultDataSource.Factory>(presentationComponentImpl, 47));
      // The ExoPlayer provider (id 48) memoizes a single player for the whole component, so every
      // MediaPlayerService instance injected by this component receives the same player.
      this.provideExoPlayerProvider = DoubleCheck.provider(new SwitchingProvider<ExoPlayer>(presentationComponentImpl, 48));
      this.provideAudioAttributesProvider = DoubleCheck.provider(new SwitchingProvider<AudioAttributes>(presentationComponentImpl, 49));
    }

    /**
     * Each public inject overload forwards to a private helper that sets the members and returns
     * the instance; the returned value is ignored here.
     */
    @Override
    public void inject(final IntroViewModel introViewModel) {
      injectIntroViewModel(introViewModel);
    }

    @Override
    public void inject(final LoginViewModel loginViewModel) {
      injectLoginViewModel(loginViewModel);
    }

    @Override
    public void inject(final LoginSocialViewModel loginSocialViewModel) {
      injectLoginSocialViewModel(loginSocialViewModel);
    }

    @Override
    public void inject(final LoginWalletViewModel loginWalletViewModel) {
      injectLoginWalletViewModel(loginWalletViewModel);
    }

    @Override
    public void inject(final SignUpViewModel signUpViewModel) {
      injectSignUpViewModel(signUpViewModel);
    }

    @Override
    public void inject(final DetailsViewModel detailsViewModel) {
      injectDetailsViewModel(detailsViewModel);
    }

    @Override
    public void inject(final SettingsViewModel settingsViewModel) {
      injectSettingsViewModel(settingsViewModel);
    }

    @Override
    public void inject(final AudioViewModel audioViewModel) {
      injectAudioViewModel(audioViewModel);
    }

    @Override
    public void inject(final MediaPlayerServiceConnection mediaPlayerServiceConnection) {
      injectMediaPlayerServiceConnection(mediaPlayerServiceConnection);
    }

    @Override
    public void inject(final TelnetroReaderFragment telnetroReaderFragment) {
      injectTelnetroReaderFragment(telnetroReaderFragment);
    }

    @Override
    public void inject(final DaggerApplication daggerApplication) {
      injectDaggerApplication(daggerApplication);
    }

    @Override
    public void inject(final ExoPlayerActivity exoPlayerActivity) {
      injectExoPlayerActivity(exoPlayerActivity);
    }

    @Override
    public void inject(final BaseActivity baseActivity) {
      injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(final LibraryViewModel libraryViewModel) {
      injectLibraryViewModel(libraryViewModel);
    }

    @Override
    public void inject(final MediaPlayerService mediaPlayerService) {
      injectMediaPlayerService(mediaPlayerService);
    }

    /**
     * Intentionally empty: injecting the component into itself sets no members.
     */
    @Override
    public void inject(final PresentationComponent component) {
    }

    /**
     * Sets four members. GetIsUserLoggedIn, GetIsPushEnabled and GetPushToken come from memoized
     * providers and are shared with other view models, while LoginAuth0 is freshly created for
     * this instance.
     */
    private IntroViewModel injectIntroViewModel(IntroViewModel instance) {
      IntroViewModel_MembersInjector.injectGetIsUserLoggedIn(instance, provideGetIsUserLoggedInUseCaseProvider.get());
      IntroViewModel_MembersInjector.injectLoginAuth0(instance, loginAuth0());
      IntroViewModel_MembersInjector.injectIsPushEnabled(instance, provideGetIsPushEnabledProvider.get());
      IntroViewModel_MembersInjector.injectGetPushToken(instance, provideGetPushTokenProvider.get());
      return instance;
    }

    /**
     * Alongside the use cases, the view model receives the PreferencesManager itself, the same
     * cached instance that the user local data source (id 5) and the Dea local data source (id 18)
     * were built with.
     */
    private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
      LoginViewModel_MembersInjector.injectLoginUseCase(instance, login());
      LoginViewModel_MembersInjector.injectLoginAuth0(instance, loginAuth0());
      LoginViewModel_MembersInjector.injectPreferencesManager(instance, providePreferenceManagerProvider.get());
      LoginViewModel_MembersInjector.injectSetPushToken(instance, provideSetPushTokenUseCaseProvider.get());
      LoginViewModel_MembersInjector.injectIsPushEnabled(instance, provideGetIsPushEnabledProvider.get());
      LoginViewModel_MembersInjector.injectGetPushToken(instance, provideGetPushTokenProvider.get());
      return instance;
    }

    /**
     * Gets both a fresh Login and a fresh LoginAuth0 instance plus three shared use cases; the
     * push-related ones resolve through the single cached PushRepository.
     */
    private LoginSocialViewModel injectLoginSocialViewModel(LoginSocialViewModel instance) {
      LoginSocialViewModel_MembersInjector.injectGetIsUserLoggedIn(instance, provideGetIsUserLoggedInUseCaseProvider.get());
      LoginSocialViewModel_MembersInjector.injectLoginUseCase(instance, login());
      LoginSocialViewModel_MembersInjector.injectLoginAuth0(instance, loginAuth0());
      LoginSocialViewModel_MembersInjector.injectIsPushEnabled(instance, provideGetIsPushEnabledProvider.get());
      LoginSocialViewModel_MembersInjector.injectGetPushToken(instance, provideGetPushTokenProvider.get());
      return instance;
    }

    /**
     * Wallet connect and poll are built per call, while the login-state and push use cases are the
     * shared cached instances.
     */
    private LoginWalletViewModel injectLoginWalletViewModel(LoginWalletViewModel instance) {
      LoginWalletViewModel_MembersInjector.injectWalletConnectUseCase(instance, walletConnect());
      LoginWalletViewModel_MembersInjector.injectWalletPollUseCase(instance, walletPoll());
      LoginWalletViewModel_MembersInjector.injectIsUserLoggedIn(instance, provideGetIsUserLoggedInUseCaseProvider.get());
      LoginWalletViewModel_MembersInjector.injectIsPushEnabled(instance, provideGetIsPushEnabledProvider.get());
      LoginWalletViewModel_MembersInjector.injectGetPushToken(instance, provideGetPushTokenProvider.get());
      return instance;
    }

    /**
     * Sets five members: SignUp and LoginAuth0 are new instances, and PreferencesManager,
     * GetIsPushEnabled and GetPushToken are shared cached ones.
     */
    private SignUpViewModel injectSignUpViewModel(SignUpViewModel instance) {
      SignUpViewModel_MembersInjector.injectSignUpUseCase(instance, signUp());
      SignUpViewModel_MembersInjector.injectPreferencesManager(instance, providePreferenceManagerProvider.get());
      SignUpViewModel_MembersInjector.injectIsPushEnabled(instance, provideGetIsPushEnabledProvider.get());
      SignUpViewModel_MembersInjector.injectLoginAuth0(instance, loginAuth0());
      SignUpViewModel_MembersInjector.injectGetPushToken(instance, provideGetPushTokenProvider.get());
      return instance;
    }

    /**
     * Requesting SetDeaLastOpened here can trigger the first construction of DeaRepository and its
     * data sources if nothing earlier asked for them.
     */
    private DetailsViewModel injectDetailsViewModel(DetailsViewModel instance) {
      DetailsViewModel_MembersInjector.injectGetAccessToken(instance, provideGetAccessTokenUseCaseProvider.get());
      DetailsViewModel_MembersInjector.injectSetDeaLastOpened(instance, provideSetDeaLastOpenedUseCaseProvider.get());
      return instance;
    }

    /**
     * Sets seven shared use cases. The first get() on GetAppVersion builds DeviceRepository and
     * its local data source, and RemovePushToken goes through the same PushRepository the login
     * screens use.
     */
    private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
      SettingsViewModel_MembersInjector.injectGetUserInfo(instance, provideGetUserInfoUseCaseProvider.get());
      SettingsViewModel_MembersInjector.injectDeleteUser(instance, provideDeleteUserUseCaseProvider.get());
      SettingsViewModel_MembersInjector.injectLogout(instance, provideLogoutUseCaseProvider.get());
      SettingsViewModel_MembersInjector.injectSetLanguage(instance, provideSetLanguageUseCaseProvider.get());
      SettingsViewModel_MembersInjector.injectGetLanguage(instance, provideGetLanguageUseCaseProvider.get());
      SettingsViewModel_MembersInjector.injectGetAppVersion(instance, provideGetAppVersionProvider.get());
      SettingsViewModel_MembersInjector.injectRemovePushToken(instance, provideRemovePushTokenProvider.get());
      return instance;
    }

    /**
     * Used both for connections built by mediaPlayerServiceConnection() and for externally created
     * connections passed to inject(MediaPlayerServiceConnection); in both paths only the
     * amplitudes use case is set.
     */
    private MediaPlayerServiceConnection injectMediaPlayerServiceConnection(
        MediaPlayerServiceConnection instance) {
      MediaPlayerServiceConnection_MembersInjector.injectGetDeaDownloadItemAmplitudes(instance, provideGetDeaDownloadItemAmplitudesProvider.get());
      return instance;
    }

    /**
     * The first call builds a new connection, so the connection is never shared between
     * AudioViewModel instances; Amplituda and the Dea-state use cases are shared with
     * LibraryViewModel and the reader screens.
     */
    private AudioViewModel injectAudioViewModel(AudioViewModel instance) {
      AudioViewModel_MembersInjector.injectMediaPlayerServiceConnection(instance, mediaPlayerServiceConnection());
      AudioViewModel_MembersInjector.injectAmplituda(instance, provideAmplitudaProvider.get());
      AudioViewModel_MembersInjector.injectGetDeaLPFZipFile(instance, provideGetDeaLPFZipFileUseCaseProvider.get());
      AudioViewModel_MembersInjector.injectGetAccessToken(instance, provideGetAccessTokenUseCaseProvider.get());
      AudioViewModel_MembersInjector.injectSetUserDeaState(instance, provideSetUserDeaStateUseCaseProvider.get());
      AudioViewModel_MembersInjector.injectGetUserDeaState(instance, provideGetUserDeaStateUseCaseProvider.get());
      return instance;
    }

    /**
     * The reader fragment's GetUserDeaState and SetUserDeaState are the same cached instances that
     * the audio, library and player screens use, so they all act on one DeaRepository.
     */
    private TelnetroReaderFragment injectTelnetroReaderFragment(TelnetroReaderFragment instance) {
      TelnetroReaderFragment_MembersInjector.injectReaderTokenUseCase(instance, provideGetReaderTokenUseCaseProvider.get());
      TelnetroReaderFragment_MembersInjector.injectGetUserPreferences(instance, provideGetUserPreferencesProvider.get());
      TelnetroReaderFragment_MembersInjector.injectSetUserPreferences(instance, provideSetUserPreferencesProvider.get());
      TelnetroReaderFragment_MembersInjector.injectGetUserDeaState(instance, provideGetUserDeaStateUseCaseProvider.get());
      TelnetroReaderFragment_MembersInjector.injectSetUserDeaState(instance, provideSetUserDeaStateUseCaseProvider.get());
      return instance;
    }

    /**
     * Sets the BaseActivity member first and then the ExoPlayerActivity members. A player activity
     * passed only to inject(BaseActivity) would receive just the user preferences use case and
     * none of the three player-specific members.
     */
    private ExoPlayerActivity injectExoPlayerActivity(ExoPlayerActivity instance) {
      BaseActivity_MembersInjector.injectGetUserPreferences(instance, provideGetUserPreferencesProvider.get());
      ExoPlayerActivity_MembersInjector.injectGetAccessToken(instance, provideGetAccessTokenUseCaseProvider.get());
      ExoPlayerActivity_MembersInjector.injectSetUserDeaState(instance, provideSetUserDeaStateUseCaseProvider.get());
      ExoPlayerActivity_MembersInjector.injectGetUserDeaState(instance, provideGetUserDeaStateUseCaseProvider.get());
      return instance;
    }

    /**
     * Sets only the user preferences use case, which is the same cached GetUserPreferences given
     * to ExoPlayerActivity, the reader fragment and LibraryViewModel.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectGetUserPreferences(instance, provideGetUserPreferencesProvider.get());
      return instance;
    }

    /**
     * Sets eleven members. Apart from GetAccessToken, Amplituda and GetUserPreferences, they all
     * resolve through the single cached DeaRepository.
     */
    private LibraryViewModel injectLibraryViewModel(LibraryViewModel instance) {
      LibraryViewModel_MembersInjector.injectGetDeasUseCase(instance, provideGetDeasUseCaseProvider.get());
      LibraryViewModel_MembersInjector.injectGetDeaInfoUseCase(instance, provideGetDeaInfoUseCaseProvider.get());
      LibraryViewModel_MembersInjector.injectGetDeaDownloadInfoUseCase(instance, provideGetDeaDownloadInfoUseCaseProvider.get());
      LibraryViewModel_MembersInjector.injectGetDeaStreamInfoUseCase(instance, provideGetDeaStreamInfoUseCaseProvider.get());
      LibraryViewModel_MembersInjector.injectGetAccessToken(instance, provideGetAccessTokenUseCaseProvider.get());
      LibraryViewModel_MembersInjector.injectAmplituda(instance, provideAmplitudaProvider.get());
      LibraryViewModel_MembersInjector.injectGetDeaLastOpened(instance, provideGetDeaLastOpenedUseCaseProvider.get());
      LibraryViewModel_MembersInjector.injectSetDeaLastOpened(instance, provideSetDeaLastOpenedUseCaseProvider.get());
      LibraryViewModel_MembersInjector.injectSetUserDeaState(instance, provideSetUserDeaStateUseCaseProvider.get());
      LibraryViewModel_MembersInjector.injectGetUserDeaState(instance, provideGetUserDeaStateUseCaseProvider.get());
      LibraryViewModel_MembersInjector.injectGetUserPreferences(instance, provideGetUserPreferencesProvider.get());
      return instance;
    }

    /**
     * Gives the service the cached CacheDataSource.Factory (id 46) and the shared ExoPlayer (id
     * 48). Requesting the factory first builds the DefaultDataSource.Factory it wraps.
     */
    private MediaPlayerService injectMediaPlayerService(MediaPlayerService instance) {
      MediaPlayerService_MembersInjector.injectDataSourceFactory(instance, provideCacheDataSourceFactoryProvider.get());
      MediaPlayerService_MembersInjector.injectExoPlayer(instance, provideExoPlayerProvider.get());
      return instance;
    }

    /**
     * Sets the application's androidInjector to a newly built dispatching injector on each call.
     */
    private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // Both maps passed to the dispatching injector are empty, so it has no injector factory
      // registered for any class it is asked to inject.
      return DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.of(), ImmutableMap.of());
    }

    /**
     * One class serves every binding: the id chosen in initialize selects which switch case get()
     * runs, and DoubleCheck around it makes that case run at most once per field.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final PresentationComponentImpl presentationComponentImpl;

      /**
       * Valid ids run from 0 to 49 and match the cases below; any other value reaches the default
       * branch.
       */
      private final int id;

      SwitchingProvider(PresentationComponentImpl presentationComponentImpl, int id) {
        this.presentationComponentImpl = presentationComponentImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // com.dalnevia.domain.usecase.GetIsUserLoggedIn 
          // Case 0 asks for the UserRepository (id 1), which builds the API and local user data
          // sources on its first request.
          return (T) DataModule_ProvideGetIsUserLoggedInUseCaseFactory.provideGetIsUserLoggedInUseCase(presentationComponentImpl.dataModule, presentationComponentImpl.provideUserRepositoryProvider.get());

          case 1: // com.dalnevia.domain.repository.UserRepository 
          // Builds the repository from the API source (id 2) and the local source (id 5). Both are
          // memoized, so PushRepository, BookRepository and DeaRepository reuse that same local
          // source.
          return (T) DataModule_ProvideUserRepositoryFactory.provideUserRepository(presentationComponentImpl.dataModule, presentationComponentImpl.provideUserApiDataSourceProvider.get(), presentationComponentImpl.provideUserLocalDataSourceProvider.get());

          case 2: // com.dalnevia.data.datasource.UserDataSource.Api 
          // The dispatchers provider comes from a direct static call rather than a field provider,
          // so this component does not memoize it; each case that needs one makes its own call.
          return (T) DataModule_ProvideUserApiDataSourceFactory.provideUserApiDataSource(presentationComponentImpl.dataModule, presentationComponentImpl.provideApiProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(presentationComponentImpl.dataModule));

          case 3: // com.dalnevia.data.datasource.api.Api 
          // The Api needs the Context (id 4). The API data sources for users, push, Dea and books
          // all read this one cached Api.
          return (T) NetworkModule_ProvideApiFactory.provideApi(presentationComponentImpl.networkModule, presentationComponentImpl.provideContextProvider.get());

          case 4: // android.content.Context 
          // The Context is derived from the Application through the data module. It is the only
          // case with a Context result, and cases 3, 11, 16, 18, 22, 32 and 46 to 48 read it.
          return (T) DataModule_ProvideContextFactory.provideContext(presentationComponentImpl.dataModule, presentationComponentImpl.application);

          case 5: // com.dalnevia.data.datasource.UserDataSource.Local 
          // Combines the keystore manager (id 6) and the preferences manager (id 7); both are
          // memoized and also feed the push and Dea local data sources.
          return (T) DataModule_ProvideUserLocalDataSourceFactory.provideUserLocalDataSource(presentationComponentImpl.dataModule, presentationComponentImpl.provideKeystoreManagerProvider.get(), presentationComponentImpl.providePreferenceManagerProvider.get());

          case 6: // com.dalnevia.data.datasource.local.KeyStoreManager 
          // Built straight from the Application rather than from the Context provider. The push
          // local source (id 11) and the Dea local source (id 18) reuse this same manager.
          return (T) DataModule_ProvideKeystoreManagerFactory.provideKeystoreManager(presentationComponentImpl.dataModule, presentationComponentImpl.application);

          case 7: // com.dalnevia.data.datasource.local.PreferencesManager 
          return (T) DataModule_ProvidePreferenceManagerFactory.providePreferenceManager(presentationComponentImpl.dataModule, presentationComponentImpl.application);

          case 8: // com.dalnevia.domain.usecase.GetIsPushEnabled 
          // Reads the PushRepository (id 9); GetPushToken (id 12), SetPushToken (id 13) and
          // RemovePushToken (id 30) share that repository too.
          return (T) DataModule_ProvideGetIsPushEnabledFactory.provideGetIsPushEnabled(presentationComponentImpl.dataModule, presentationComponentImpl.providePushRepositoryProvider.get());

          case 9: // com.dalnevia.domain.repository.PushRepository 
          // Besides its own API and local sources, PushRepository takes the user local data source
          // (id 5), the same instance the UserRepository holds.
          return (T) DataModule_ProvidePushRepositoryFactory.providePushRepository(presentationComponentImpl.dataModule, presentationComponentImpl.providePushApiDataSourceProvider.get(), presentationComponentImpl.providePushLocalDataSourceProvider.get(), presentationComponentImpl.provideUserLocalDataSourceProvider.get());

          case 10: // com.dalnevia.data.datasource.PushDataSource.Api 
          return (T) DataModule_ProvidePushApiDataSourceFactory.providePushApiDataSource(presentationComponentImpl.dataModule, presentationComponentImpl.provideApiProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(presentationComponentImpl.dataModule));

          case 11: // com.dalnevia.data.datasource.PushDataSource.Local 
          // Takes the shared keystore manager and the Context, not the Application directly.
          return (T) DataModule_ProvidePushLocalDataSourceFactory.providePushLocalDataSource(presentationComponentImpl.dataModule, presentationComponentImpl.provideKeystoreManagerProvider.get(), presentationComponentImpl.provideContextProvider.get());

          case 12: // com.dalnevia.domain.usecase.GetPushToken 
          return (T) DataModule_ProvideGetPushTokenFactory.provideGetPushToken(presentationComponentImpl.dataModule, presentationComponentImpl.providePushRepositoryProvider.get());

          case 13: // com.dalnevia.domain.usecase.SetPushToken 
          return (T) DataModule_ProvideSetPushTokenUseCaseFactory.provideSetPushTokenUseCase(presentationComponentImpl.dataModule, presentationComponentImpl.providePushRepositoryProvider.get());

          case 14: // com.dalnevia.domain.usecase.GetAccessToken 
          return (T) DataModule_ProvideGetAccessTokenUseCaseFactory.provideGetAccessTokenUseCase(presentationComponentImpl.dataModule, presentationComponentImpl.provideUserRepositoryProvider.get());

          case 15: // com.dalnevia.domain.usecase.SetDeaLastOpened 
          return (T) DeaModule_ProvideSetDeaLastOpenedUseCaseFactory.provideSetDeaLastOpenedUseCase(presentationComponentImpl.deaModule, presentationComponentImpl.provideDeaRepositoryProvider.get());

          case 16: // com.dalnevia.domain.repository.DeaRepository 
          // DeaRepository takes seven arguments. Its first request pulls ids 4, 17, 18, 20, 5 and
          // 22 along with their own dependencies (3, 6, 7, 19 and 21), and the dispatchers
          // provider is obtained fresh for it.
          return (T) DeaModule_ProvideDeaRepositoryFactory.provideDeaRepository(presentationComponentImpl.deaModule, presentationComponentImpl.provideContextProvider.get(), presentationComponentImpl.provideDeaApiDataSourceProvider.get(), presentationComponentImpl.provideDeaLocalDataSourceProvider.get(), presentationComponentImpl.provideDeaCacheDataSourceProvider.get(), presentationComponentImpl.provideUserLocalDataSourceProvider.get(), presentationComponentImpl.provideDeviceLocalDataSourceProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(presentationComponentImpl.dataModule));

          case 17: // com.dalnevia.data.datasource.DeaDataSource.Api 
          return (T) DeaModule_ProvideDeaApiDataSourceFactory.provideDeaApiDataSource(presentationComponentImpl.deaModule, presentationComponentImpl.provideApiProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(presentationComponentImpl.dataModule));

          case 18: // com.dalnevia.data.datasource.DeaDataSource.Local 
          // The local Dea source combines the keystore, preferences and storage managers with the
          // Context and a dispatchers provider, and the storage manager (id 19) is used by no
          // other case.
          return (T) DeaModule_ProvideDeaLocalDataSourceFactory.provideDeaLocalDataSource(presentationComponentImpl.deaModule, presentationComponentImpl.provideKeystoreManagerProvider.get(), presentationComponentImpl.providePreferenceManagerProvider.get(), presentationComponentImpl.provideStorageManagerProvider.get(), presentationComponentImpl.provideContextProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(presentationComponentImpl.dataModule));

          case 19: // com.dalnevia.data.datasource.local.StorageManager 
          return (T) DataModule_ProvideStorageManagerFactory.provideStorageManager(presentationComponentImpl.dataModule, presentationComponentImpl.application);

          case 20: // com.dalnevia.data.datasource.DeaDataSource.Cache 
          // The disk executor comes from a direct static call and is not memoized here, unlike the
          // CacheService (id 21) it is paired with.
          return (T) DeaModule_ProvideDeaCacheDataSourceFactory.provideDeaCacheDataSource(presentationComponentImpl.deaModule, presentationComponentImpl.provideCacheProvider.get(), DataModule_ProvideDiskExecutorFactory.provideDiskExecutor(presentationComponentImpl.dataModule));

          case 21: // com.dalnevia.data.datasource.cache.CacheService 
          // The only case that needs nothing but its module, so it never triggers any other
          // provider.
          return (T) CacheModule_ProvideCacheFactory.provideCache(presentationComponentImpl.cacheModule);

          case 22: // com.dalnevia.data.datasource.DeviceDataSource.Local 
          // Reads only the Context. The same cached instance backs both DeviceRepository (id 29)
          // and DeaRepository (id 16).
          return (T) DataModule_ProvideDeviceLocalDataSourceFactory.provideDeviceLocalDataSource(presentationComponentImpl.dataModule, presentationComponentImpl.provideContextProvider.get());

          case 23: // com.dalnevia.domain.usecase.GetUserInfo 
          return (T) DataModule_ProvideGetUserInfoUseCaseFactory.provideGetUserInfoUseCase(presentationComponentImpl.dataModule, presentationComponentImpl.provideUserRepositoryProvider.get());

          case 24: // com.dalnevia.domain.usecase.DeleteUser 
          return (T) DataModule_ProvideDeleteUserUseCaseFactory.provideDeleteUserUseCase(presentationComponentImpl.dataModule, presentationComponentImpl.provideUserRepositoryProvider.get());

          case 25: // com.dalnevia.domain.usecase.Logout 
          return (T) DataModule_ProvideLogoutUseCaseFactory.provideLogoutUseCase(presentationComponentImpl.dataModule, presentationComponentImpl.provideUserRepositoryProvider.get());

          case 26: // com.dalnevia.domain.usecase.SetLanguage 
          return (T) DataModule_ProvideSetLanguageUseCaseFactory.provideSetLanguageUseCase(presentationComponentImpl.dataModule, presentationComponentImpl.provideUserRepositoryProvider.get());

          case 27: // com.dalnevia.domain.usecase.GetLanguage 
          return (T) DataModule_ProvideGetLanguageUseCaseFactory.provideGetLanguageUseCase(presentationComponentImpl.dataModule, presentationComponentImpl.provideUserRepositoryProvider.get());

          case 28: // com.dalnevia.domain.usecase.GetAppVersion 
          // Asking for GetAppVersion builds DeviceRepository first, if nothing has asked for it
          // yet.
          return (T) DataModule_ProvideGetAppVersionFactory.provideGetAppVersion(presentationComponentImpl.dataModule, presentationComponentImpl.provideDeviceRepositoryProvider.get());

          case 29: // com.dalnevia.domain.repository.DeviceRepository 
          return (T) DataModule_ProvideDeviceRepositoryFactory.provideDeviceRepository(presentationComponentImpl.dataModule, presentationComponentImpl.provideDeviceLocalDataSourceProvider.get());

          case 30: // com.dalnevia.domain.usecase.RemovePushToken 
          return (T) DataModule_ProvideRemovePushTokenFactory.provideRemovePushToken(presentationComponentImpl.dataModule, presentationComponentImpl.providePushRepositoryProvider.get());

          case 31: // com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes 
          // Shares the cached DeaRepository. Its only consumer is MediaPlayerServiceConnection, so
          // every connection receives the same use case instance.
          return (T) DeaModule_ProvideGetDeaDownloadItemAmplitudesFactory.provideGetDeaDownloadItemAmplitudes(presentationComponentImpl.deaModule, presentationComponentImpl.provideDeaRepositoryProvider.get());

          case 32: // linc.com.amplituda.Amplituda 
          // A single Amplituda built from the Context, cached and shared between AudioViewModel
          // and LibraryViewModel.
          return (T) DataModule_ProvideAmplitudaFactory.provideAmplituda(presentationComponentImpl.dataModule, presentationComponentImpl.provideContextProvider.get());

          case 33: // com.dalnevia.domain.usecase.GetDeaLPFZipFile 
          return (T) DeaModule_ProvideGetDeaLPFZipFileUseCaseFactory.provideGetDeaLPFZipFileUseCase(presentationComponentImpl.deaModule, presentationComponentImpl.provideDeaRepositoryProvider.get());

          case 34: // com.dalnevia.domain.usecase.SetUserDeaState 
          return (T) DeaModule_ProvideSetUserDeaStateUseCaseFactory.provideSetUserDeaStateUseCase(presentationComponentImpl.deaModule, presentationComponentImpl.provideDeaRepositoryProvider.get());

          case 35: // com.dalnevia.domain.usecase.GetUserDeaState 
          return (T) DeaModule_ProvideGetUserDeaStateUseCaseFactory.provideGetUserDeaStateUseCase(presentationComponentImpl.deaModule, presentationComponentImpl.provideDeaRepositoryProvider.get());

          case 36: // com.dalnevia.domain.usecase.GetReaderToken 
          return (T) DataModule_ProvideGetReaderTokenUseCaseFactory.provideGetReaderTokenUseCase(presentationComponentImpl.dataModule, presentationComponentImpl.provideBookRepositoryProvider.get());

          case 37: // com.dalnevia.domain.repository.BookRepository 
          // BookRepository pairs the book API source (id 38) with the shared user local data
          // source (id 5), so both repositories read the same local user data.
          return (T) DataModule_ProvideBookRepositoryFactory.provideBookRepository(presentationComponentImpl.dataModule, presentationComponentImpl.provideBookRemoteDataSourceProvider.get(), presentationComponentImpl.provideUserLocalDataSourceProvider.get());

          case 38: // com.dalnevia.data.datasource.BookDataSource.Api 
          return (T) DataModule_ProvideBookRemoteDataSourceFactory.provideBookRemoteDataSource(presentationComponentImpl.dataModule, presentationComponentImpl.provideApiProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(presentationComponentImpl.dataModule));

          case 39: // com.dalnevia.domain.usecase.GetUserPreferences 
          return (T) DataModule_ProvideGetUserPreferencesFactory.provideGetUserPreferences(presentationComponentImpl.dataModule, presentationComponentImpl.provideUserRepositoryProvider.get());

          case 40: // com.dalnevia.domain.usecase.SetUserPreferences 
          return (T) DataModule_ProvideSetUserPreferencesFactory.provideSetUserPreferences(presentationComponentImpl.dataModule, presentationComponentImpl.provideUserRepositoryProvider.get());

          case 41: // com.dalnevia.domain.usecase.GetDeas 
          return (T) DeaModule_ProvideGetDeasUseCaseFactory.provideGetDeasUseCase(presentationComponentImpl.deaModule, presentationComponentImpl.provideDeaRepositoryProvider.get());

          case 42: // com.dalnevia.domain.usecase.GetDeaInfo 
          return (T) DeaModule_ProvideGetDeaInfoUseCaseFactory.provideGetDeaInfoUseCase(presentationComponentImpl.deaModule, presentationComponentImpl.provideDeaRepositoryProvider.get());

          case 43: // com.dalnevia.domain.usecase.GetDeaDownloadInfo 
          return (T) DeaModule_ProvideGetDeaDownloadInfoUseCaseFactory.provideGetDeaDownloadInfoUseCase(presentationComponentImpl.deaModule, presentationComponentImpl.provideDeaRepositoryProvider.get());

          case 44: // com.dalnevia.domain.usecase.GetDeaStreamInfo 
          return (T) DeaModule_ProvideGetDeaStreamInfoUseCaseFactory.provideGetDeaStreamInfoUseCase(presentationComponentImpl.deaModule, presentationComponentImpl.provideDeaRepositoryProvider.get());

          case 45: // com.dalnevia.domain.usecase.GetDeaLastOpened 
          return (T) DeaModule_ProvideGetDeaLastOpenedUseCaseFactory.provideGetDeaLastOpenedUseCase(presentationComponentImpl.deaModule, presentationComponentImpl.provideDeaRepositoryProvider.get());

          case 46: // com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory 
          // Cases 46 to 49 call ServiceModule factory methods that take no module instance. This
          // case wraps the cached DefaultDataSource.Factory (id 47), so asking for the cache
          // factory builds the default factory first.
          return (T) ServiceModule_ProvideCacheDataSourceFactoryFactory.provideCacheDataSourceFactory(presentationComponentImpl.provideContextProvider.get(), presentationComponentImpl.provideDataSourceFactoryProvider.get());

          case 47: // com.google.android.exoplayer2.upstream.DefaultDataSource.Factory 
          // Built from the Context alone; the cache data source factory (id 46) is its only
          // reader.
          return (T) ServiceModule_ProvideDataSourceFactoryFactory.provideDataSourceFactory(presentationComponentImpl.provideContextProvider.get());

          case 48: // com.google.android.exoplayer2.ExoPlayer 
          // The player is built from the Context and the cached AudioAttributes (id 49). Because
          // DoubleCheck wraps this provider, one player instance exists per component.
          return (T) ServiceModule_ProvideExoPlayerFactory.provideExoPlayer(presentationComponentImpl.provideContextProvider.get(), presentationComponentImpl.provideAudioAttributesProvider.get());

          case 49: // com.google.android.exoplayer2.audio.AudioAttributes 
          // Takes no arguments, so it never calls other providers; the result is cached by its
          // DoubleCheck wrapper like every other binding.
          return (T) ServiceModule_ProvideAudioAttributesFactory.provideAudioAttributes();

          // Reached only when a SwitchingProvider holds an id outside 0 to 49. The id goes into
          // the AssertionError message so the bad value is visible.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
