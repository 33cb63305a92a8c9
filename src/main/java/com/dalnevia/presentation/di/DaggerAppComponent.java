/*
 * Builds the app's object graph from one Application and fills the fields of MainActivity,
 * PushViewModel and DaggerApplication. The builder stores the Application, and build creates a new
 * DataModule and NetworkModule and passes them to AppComponentImpl, whose constructor calls
 * initialize. initialize gives every binding a DoubleCheck around a SwitchingProvider keyed by an
 * integer id. Objects are therefore created lazily, on the first get, and then cached for the life
 * of that component. Each SwitchingProvider fetches its dependencies through the other provider
 * fields of the same component.
 */
package com.dalnevia.presentation.di;

import android.app.Application;
import android.content.Context;

import com.dalnevia.data.datasource.PushDataSource;
import com.dalnevia.data.datasource.UserDataSource;
import com.dalnevia.data.datasource.api.Api;
import com.dalnevia.data.datasource.local.KeyStoreManager;
import com.dalnevia.data.datasource.local.PreferencesManager;
import com.dalnevia.data.di.DataModule;
import com.dalnevia.data.di.DataModule_ProvideAddPushTokenFactory;
import com.dalnevia.data.di.DataModule_ProvideAskPushPermissionFactory;
import com.dalnevia.data.di.DataModule_ProvideContextFactory;
import com.dalnevia.data.di.DataModule_ProvideDispatchersProviderFactory;
import com.dalnevia.data.di.DataModule_ProvideGetAccessTokenUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideGetIsPushEnabledFactory;
import com.dalnevia.data.di.DataModule_ProvideGetIsUserLoggedInUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideGetPushTokenFactory;
import com.dalnevia.data.di.DataModule_ProvideGetUserPreferencesFactory;
import com.dalnevia.data.di.DataModule_ProvideKeystoreManagerFactory;
import com.dalnevia.data.di.DataModule_ProvidePreferenceManagerFactory;
import com.dalnevia.data.di.DataModule_ProvidePushApiDataSourceFactory;
import com.dalnevia.data.di.DataModule_ProvidePushLocalDataSourceFactory;
import com.dalnevia.data.di.DataModule_ProvidePushRepositoryFactory;
import com.dalnevia.data.di.DataModule_ProvideSetPushTokenUseCaseFactory;
import com.dalnevia.data.di.DataModule_ProvideUserApiDataSourceFactory;
import com.dalnevia.data.di.DataModule_ProvideUserLocalDataSourceFactory;
import com.dalnevia.data.di.DataModule_ProvideUserRepositoryFactory;
import com.dalnevia.data.di.NetworkModule;
import com.dalnevia.data.di.NetworkModule_ProvideApiFactory;
import com.dalnevia.domain.repository.PushRepository;
import com.dalnevia.domain.repository.UserRepository;
import com.dalnevia.domain.usecase.AddPushToken;
import com.dalnevia.domain.usecase.AskPushPermission;
import com.dalnevia.domain.usecase.GetAccessToken;
import com.dalnevia.domain.usecase.GetIsPushEnabled;
import com.dalnevia.domain.usecase.GetIsUserLoggedIn;
import com.dalnevia.domain.usecase.GetPushToken;
import com.dalnevia.domain.usecase.GetUserPreferences;
import com.dalnevia.domain.usecase.SetPushToken;
import com.dalnevia.presentation.MainActivity;
import com.dalnevia.presentation.MainActivity_MembersInjector;
import com.dalnevia.presentation.base.BaseActivity_MembersInjector;
import com.dalnevia.presentation.push.PushViewModel;
import com.dalnevia.presentation.push.PushViewModel_MembersInjector;
import com.google.common.collect.ImmutableMap;

import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds no state itself; the component is reached only through builder().
 */
public final class DaggerAppComponent {
  /**
   * Private so that callers must go through builder().
   */
  private DaggerAppComponent() {
  }

  /**
   * Returns a fresh builder on every call, so each chain of application() and build() is
   * independent.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Rejects a null Application at once instead of failing later inside a provider.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Fails if application() was never called, because Context, KeyStoreManager and
      // PreferencesManager are all derived from it.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Every build gets its own module instances and its own cached providers, so two components
      // never share singletons.
      return new AppComponentImpl(new DataModule(), new NetworkModule(), application);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    /**
     * Self reference handed to every SwitchingProvider so that get() can read this component's
     * modules and provider fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * The provider fields are not final because they are assigned in initialize, after the
     * constructor has stored the modules.
     */
    private Provider<Context> provideContextProvider;

    private Provider<Api> provideApiProvider;

    private Provider<UserDataSource.Api> provideUserApiDataSourceProvider;

    private Provider<KeyStoreManager> provideKeystoreManagerProvider;

    private Provider<PreferencesManager> providePreferenceManagerProvider;

    private Provider<UserDataSource.Local> provideUserLocalDataSourceProvider;

    private Provider<UserRepository> provideUserRepositoryProvider;

    private Provider<GetUserPreferences> provideGetUserPreferencesProvider;

    private Provider<GetIsUserLoggedIn> provideGetIsUserLoggedInUseCaseProvider;

    private Provider<PushDataSource.Api> providePushApiDataSourceProvider;

    private Provider<PushDataSource.Local> providePushLocalDataSourceProvider;

    private Provider<PushRepository> providePushRepositoryProvider;

    private Provider<GetPushToken> provideGetPushTokenProvider;

    private Provider<SetPushToken> provideSetPushTokenUseCaseProvider;

    private Provider<GetIsPushEnabled> provideGetIsPushEnabledProvider;

    private Provider<AskPushPermission> provideAskPushPermissionProvider;

    private Provider<AddPushToken> provideAddPushTokenProvider;

    private Provider<GetAccessToken> provideGetAccessTokenUseCaseProvider;

    /**
     * The modules and the application are read lazily by SwitchingProvider.get, not during
     * construction.
     */
    private final DataModule dataModule;

    private final NetworkModule networkModule;

    private final Application application;

    private AppComponentImpl(DataModule dataModuleParam, NetworkModule networkModuleParam,
        Application applicationParam) {
      this.dataModule = dataModuleParam;
      this.networkModule = networkModuleParam;
      this.application = applicationParam;
      // Runs last, so the module fields are already set when any provider is first asked for a
      // value.
      initialize(dataModuleParam, networkModuleParam, applicationParam);
    }

    /**
     * Builds a new injector from two empty maps on every call, so it holds no bindings to
     * dispatch.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.of(), ImmutableMap.of());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DataModule dataModuleParam, final NetworkModule networkModuleParam,
        final Application applicationParam) {
      // The assignment order need not follow the dependency order, because a SwitchingProvider
      // reads other fields only when get runs. For example, id 1 (UserRepository) is assigned
      // after ids 2 and 5, which it depends on. DoubleCheck caches the first result, so each
      // binding is built at most once per component.
      this.provideContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(appComponentImpl, 4));
      this.provideApiProvider = DoubleCheck.provider(new SwitchingProvider<Api>(appComponentImpl, 3));
      this.provideUserApiDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<UserDataSource.Api>(appComponentImpl, 2));
      this.provideKeystoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<KeyStoreManager>(appComponentImpl, 6));
      this.providePreferenceManagerProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesManager>(appComponentImpl, 7));
      this.provideUserLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<UserDataSource.Local>(appComponentImpl, 5));
      this.provideUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(appComponentImpl, 1));
      this.provideGetUserPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<GetUserPreferences>(appComponentImpl, 0));
      this.provideGetIsUserLoggedInUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetIsUserLoggedIn>(appComponentImpl, 8));
      this.providePushApiDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<PushDataSource.Api>(appComponentImpl, 11));
      this.providePushLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<PushDataSource.Local>(appComponentImpl, 12));
      this.providePushRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PushRepository>(appComponentImpl, 10));
      this.provideGetPushTokenProvider = DoubleCheck.provider(new SwitchingProvider<GetPushToken>(appComponentImpl, 9));
      this.provideSetPushTokenUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetPushToken>(appComponentImpl, 13));
      this.provideGetIsPushEnabledProvider = DoubleCheck.provider(new SwitchingProvider<GetIsPushEnabled>(appComponentImpl, 14));
      this.provideAskPushPermissionProvider = DoubleCheck.provider(new SwitchingProvider<AskPushPermission>(appComponentImpl, 15));
      this.provideAddPushTokenProvider = DoubleCheck.provider(new SwitchingProvider<AddPushToken>(appComponentImpl, 16));
      this.provideGetAccessTokenUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetAccessToken>(appComponentImpl, 17));
    }

    /**
     * Sets the three use cases that PushViewModel needs.
     */
    @Override
    public void inject(PushViewModel model) {
      injectPushViewModel(model);
    }

    @Override
    public void inject(DaggerApplication application) {
      injectDaggerApplication(application);
    }

    /**
     * Deliberately empty: a component has no fields to inject.
     */
    @Override
    public void inject(AppComponent component) {
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * The base-class field is set first, then the MainActivity fields. Each get returns the cached
     * instance, so MainActivity and PushViewModel receive the same SetPushToken object. The first
     * call here can build the whole chain: GetPushToken needs PushRepository, which needs the push
     * Api, the push Local and the user Local data sources.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectGetUserPreferences(instance, provideGetUserPreferencesProvider.get());
      MainActivity_MembersInjector.injectGetIsUserLoggedIn(instance, provideGetIsUserLoggedInUseCaseProvider.get());
      MainActivity_MembersInjector.injectGetPushToken(instance, provideGetPushTokenProvider.get());
      MainActivity_MembersInjector.injectSetPushToken(instance, provideSetPushTokenUseCaseProvider.get());
      MainActivity_MembersInjector.injectIsPushEnabled(instance, provideGetIsPushEnabledProvider.get());
      MainActivity_MembersInjector.injectAskPushPermission(instance, provideAskPushPermissionProvider.get());
      return instance;
    }

    /**
     * Shares SetPushToken with MainActivity. GetAccessToken pulls in UserRepository, which is
     * cached after its first creation.
     */
    private PushViewModel injectPushViewModel(PushViewModel instance) {
      PushViewModel_MembersInjector.injectSetPushToken(instance, provideSetPushTokenUseCaseProvider.get());
      PushViewModel_MembersInjector.injectAddPushToken(instance, provideAddPushTokenProvider.get());
      PushViewModel_MembersInjector.injectGetAccessToken(instance, provideGetAccessTokenUseCaseProvider.get());
      return instance;
    }

    /**
     * Each injection receives a newly built, empty injector rather than a cached one.
     */
    private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * One class serves all eighteen bindings; the id chosen in initialize selects which module
     * method get calls. Each instance is used only inside a DoubleCheck, so its get runs at most
     * once.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Worked trace: the first request for id 0 asks id 1. Id 1 asks id 2, which asks id 3,
        // which asks id 4 for the Context. Id 1 then asks id 5, which asks ids 6 and 7. Later
        // requests return the cached objects.
        switch (id) {
          case 0: // com.dalnevia.domain.usecase.GetUserPreferences 
          return (T) DataModule_ProvideGetUserPreferencesFactory.provideGetUserPreferences(appComponentImpl.dataModule, appComponentImpl.provideUserRepositoryProvider.get());

          case 1: // com.dalnevia.domain.repository.UserRepository 
          return (T) DataModule_ProvideUserRepositoryFactory.provideUserRepository(appComponentImpl.dataModule, appComponentImpl.provideUserApiDataSourceProvider.get(), appComponentImpl.provideUserLocalDataSourceProvider.get());

          case 2: // com.dalnevia.data.datasource.UserDataSource.Api 
          // The dispatchers provider is called straight from the module each time rather than
          // through a cached field. Ids 2 and 11 therefore each make their own call.
          return (T) DataModule_ProvideUserApiDataSourceFactory.provideUserApiDataSource(appComponentImpl.dataModule, appComponentImpl.provideApiProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(appComponentImpl.dataModule));

          case 3: // com.dalnevia.data.datasource.api.Api 
          return (T) NetworkModule_ProvideApiFactory.provideApi(appComponentImpl.networkModule, appComponentImpl.provideContextProvider.get());

          case 4: // android.content.Context 
          // The Context comes from the stored Application via the module, not from any activity.
          return (T) DataModule_ProvideContextFactory.provideContext(appComponentImpl.dataModule, appComponentImpl.application);

          case 5: // com.dalnevia.data.datasource.UserDataSource.Local 
          return (T) DataModule_ProvideUserLocalDataSourceFactory.provideUserLocalDataSource(appComponentImpl.dataModule, appComponentImpl.provideKeystoreManagerProvider.get(), appComponentImpl.providePreferenceManagerProvider.get());

          case 6: // com.dalnevia.data.datasource.local.KeyStoreManager 
          return (T) DataModule_ProvideKeystoreManagerFactory.provideKeystoreManager(appComponentImpl.dataModule, appComponentImpl.application);

          case 7: // com.dalnevia.data.datasource.local.PreferencesManager 
          return (T) DataModule_ProvidePreferenceManagerFactory.providePreferenceManager(appComponentImpl.dataModule, appComponentImpl.application);

          case 8: // com.dalnevia.domain.usecase.GetIsUserLoggedIn 
          return (T) DataModule_ProvideGetIsUserLoggedInUseCaseFactory.provideGetIsUserLoggedInUseCase(appComponentImpl.dataModule, appComponentImpl.provideUserRepositoryProvider.get());

          case 9: // com.dalnevia.domain.usecase.GetPushToken 
          return (T) DataModule_ProvideGetPushTokenFactory.provideGetPushToken(appComponentImpl.dataModule, appComponentImpl.providePushRepositoryProvider.get());

          case 10: // com.dalnevia.domain.repository.PushRepository 
          // Receives the same cached user Local data source that UserRepository uses, so both
          // repositories share one instance.
          return (T) DataModule_ProvidePushRepositoryFactory.providePushRepository(appComponentImpl.dataModule, appComponentImpl.providePushApiDataSourceProvider.get(), appComponentImpl.providePushLocalDataSourceProvider.get(), appComponentImpl.provideUserLocalDataSourceProvider.get());

          case 11: // com.dalnevia.data.datasource.PushDataSource.Api 
          return (T) DataModule_ProvidePushApiDataSourceFactory.providePushApiDataSource(appComponentImpl.dataModule, appComponentImpl.provideApiProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(appComponentImpl.dataModule));

          case 12: // com.dalnevia.data.datasource.PushDataSource.Local 
          // Shares the cached KeyStoreManager with the user Local data source.
          return (T) DataModule_ProvidePushLocalDataSourceFactory.providePushLocalDataSource(appComponentImpl.dataModule, appComponentImpl.provideKeystoreManagerProvider.get(), appComponentImpl.provideContextProvider.get());

          case 13: // com.dalnevia.domain.usecase.SetPushToken 
          return (T) DataModule_ProvideSetPushTokenUseCaseFactory.provideSetPushTokenUseCase(appComponentImpl.dataModule, appComponentImpl.providePushRepositoryProvider.get());

          case 14: // com.dalnevia.domain.usecase.GetIsPushEnabled 
          return (T) DataModule_ProvideGetIsPushEnabledFactory.provideGetIsPushEnabled(appComponentImpl.dataModule, appComponentImpl.providePushRepositoryProvider.get());

          case 15: // com.dalnevia.domain.usecase.AskPushPermission 
          return (T) DataModule_ProvideAskPushPermissionFactory.provideAskPushPermission(appComponentImpl.dataModule, appComponentImpl.providePushRepositoryProvider.get());

          case 16: // com.dalnevia.domain.usecase.AddPushToken 
          return (T) DataModule_ProvideAddPushTokenFactory.provideAddPushToken(appComponentImpl.dataModule, appComponentImpl.providePushRepositoryProvider.get());

          case 17: // com.dalnevia.domain.usecase.GetAccessToken 
          return (T) DataModule_ProvideGetAccessTokenUseCaseFactory.provideGetAccessTokenUseCase(appComponentImpl.dataModule, appComponentImpl.provideUserRepositoryProvider.get());

          // Only ids 0 to 17 are created in initialize, so any other id means a provider was built
          // with an unknown id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
