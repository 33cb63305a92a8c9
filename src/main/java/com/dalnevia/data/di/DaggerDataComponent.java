/*
 * Builds the data-layer object graph for one Application and injects LPFDownloadService and
 * DaggerApplication instances. The builder stores the Application. build() then creates new
 * DataModule, DeaModule, NetworkModule and CacheModule objects and hands them to
 * DataComponentImpl. That class wraps one SwitchingProvider per binding in DoubleCheck, so each
 * binding is built on its first use and reused for the component's life. SwitchingProvider.get
 * maps an integer id to a module call and fetches dependencies through the component's other
 * provider fields, so the chain resolves lazily at the first get rather than at construction.
 */
package com.dalnevia.data.di;

import android.app.Application;
import android.content.Context;

import com.dalnevia.data.datasource.DeaDataSource;
import com.dalnevia.data.datasource.DeviceDataSource;
import com.dalnevia.data.datasource.UserDataSource;
import com.dalnevia.data.datasource.api.Api;
import com.dalnevia.data.datasource.cache.CacheService;
import com.dalnevia.data.datasource.local.KeyStoreManager;
import com.dalnevia.data.datasource.local.PreferencesManager;
import com.dalnevia.data.datasource.local.StorageManager;
import com.dalnevia.data.datasource.service.download.LPFDownloadService;
import com.dalnevia.data.datasource.service.download.LPFDownloadService_MembersInjector;
import com.dalnevia.domain.repository.DeaRepository;
import com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes;
import com.google.common.collect.ImmutableMap;

import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerDataComponent {
  private DaggerDataComponent() {
  }

  /**
   * Each call returns a new Builder. Each component built from it holds its own cached instances,
   * so two components share nothing.
   */
  public static DataComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements DataComponent.Builder {
    private Application application;

    @Override
    public Builder application(final Application application) {
      // Rejects null at once with NullPointerException. Calling this again replaces the stored
      // Application.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public DataComponent build() {
      // Throws IllegalStateException if application() was never called. The keystore, preferences,
      // storage and context bindings all read this Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Modules are created here with no arguments, so this builder offers no way to supply
      // different module objects.
      return new DataComponentImpl(new DataModule(), new DeaModule(), new NetworkModule(), new CacheModule(), application);
    }
  }

  private static final class DataComponentImpl implements DataComponent {
    private final DeaModule deaModule;

    private final DataModule dataModule;

    /**
     * Self-reference handed to each SwitchingProvider so it can read this component's modules and
     * provider fields when get() runs.
     */
    private final DataComponentImpl dataComponentImpl = this;

    private final Application application;

    private final NetworkModule networkModule;

    private final CacheModule cacheModule;

    /**
     * The provider fields are assigned once, in initialize(), which the constructor calls.
     */
    private Provider<KeyStoreManager> provideKeystoreManagerProvider;

    private Provider<PreferencesManager> providePreferenceManagerProvider;

    private Provider<StorageManager> provideStorageManagerProvider;

    private Provider<Context> provideContextProvider;

    private Provider<DeaDataSource.Local> provideDeaLocalDataSourceProvider;

    private Provider<UserDataSource.Local> provideUserLocalDataSourceProvider;

    private Provider<GetDeaDownloadItemAmplitudes> provideGetDeaDownloadItemAmplitudesProvider;

    private Provider<Api> provideApiProvider;

    private Provider<DeaDataSource.Api> provideDeaApiDataSourceProvider;

    private Provider<CacheService> provideCacheProvider;

    private Provider<DeaDataSource.Cache> provideDeaCacheDataSourceProvider;

    private Provider<DeviceDataSource.Local> provideDeviceLocalDataSourceProvider;

    private Provider<DeaRepository> provideDeaRepositoryProvider;

    private DataComponentImpl(DataModule dataModuleParam, DeaModule deaModuleParam,
        NetworkModule networkModuleParam, CacheModule cacheModuleParam, Application applicationParam) {

      this.deaModule = deaModuleParam;
      this.dataModule = dataModuleParam;
      this.application = applicationParam;
      this.networkModule = networkModuleParam;
      this.cacheModule = cacheModuleParam;
      // Runs after the module and application fields are set, because the switching providers read
      // those fields. Every provider field must be assigned before any get() happens.
      initialize(dataModuleParam, deaModuleParam, networkModuleParam, cacheModuleParam, applicationParam);

    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject(
        ) {
      // Both maps are empty, so the returned injector has no per-class injector factories. A new
      // injector is built on every call.
      return DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.of(), ImmutableMap.of());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DataModule dataModuleParam, final DeaModule deaModuleParam,
        final NetworkModule networkModuleParam, final CacheModule cacheModuleParam,
        final Application applicationParam) {
      // The assignment order here does not matter, because no provider is called during
      // initialize. Dependencies are looked up through the fields only when get() first runs. Each
      // DoubleCheck wrapper keeps the first value its SwitchingProvider returns, which makes every
      // binding a single instance per component.
      this.provideKeystoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<KeyStoreManager>(dataComponentImpl, 1));
      this.providePreferenceManagerProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesManager>(dataComponentImpl, 2));
      this.provideStorageManagerProvider = DoubleCheck.provider(new SwitchingProvider<StorageManager>(dataComponentImpl, 3));
      this.provideContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(dataComponentImpl, 4));
      // Id 0 builds the Dea local data source. Its first get() also creates the keystore,
      // preferences, storage and context instances (ids 1 to 4) if they are not already cached.
      this.provideDeaLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DeaDataSource.Local>(dataComponentImpl, 0));
      this.provideUserLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<UserDataSource.Local>(dataComponentImpl, 5));
      this.provideApiProvider = DoubleCheck.provider(new SwitchingProvider<Api>(dataComponentImpl, 9));
      this.provideDeaApiDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DeaDataSource.Api>(dataComponentImpl, 8));
      this.provideCacheProvider = DoubleCheck.provider(new SwitchingProvider<CacheService>(dataComponentImpl, 11));
      this.provideDeaCacheDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DeaDataSource.Cache>(dataComponentImpl, 10));
      this.provideDeviceLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DeviceDataSource.Local>(dataComponentImpl, 12));
      this.provideDeaRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DeaRepository>(dataComponentImpl, 7));
      // Id 6 depends on the repository (id 7), which pulls in the API, local, cache, user and
      // device data sources. The first get() here therefore builds most of the graph.
      this.provideGetDeaDownloadItemAmplitudesProvider = DoubleCheck.provider(new SwitchingProvider<GetDeaDownloadItemAmplitudes>(dataComponentImpl, 6));
    }

    @Override
    public void inject(LPFDownloadService lpfDownloadService) {
      injectLPFDownloadService(lpfDownloadService);
    }

    @Override
    public void inject(DataComponent dataComponent) {
    }

    @Override
    public void inject(DaggerApplication daggerApplication) {
      injectDaggerApplication(daggerApplication);
    }

    /**
     * Uses the component's cached providers, so every LPFDownloadService injected by one component
     * receives the same data source, user data source and use-case instances.
     */
    private LPFDownloadService injectLPFDownloadService(LPFDownloadService instance) {
      LPFDownloadService_MembersInjector.injectDataSource(instance, provideDeaLocalDataSourceProvider.get());
      LPFDownloadService_MembersInjector.injectUserDataSource(instance, provideUserLocalDataSourceProvider.get());
      LPFDownloadService_MembersInjector.injectGetDeaDownloadItemAmplitudes(instance, provideGetDeaDownloadItemAmplitudesProvider.get());
      return instance;
    }

    private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
      // Each injection passes a newly built DispatchingAndroidInjector with no registered
      // factories.
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * One class serves all thirteen bindings, chosen by id, instead of one class per binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DataComponentImpl dataComponentImpl;

      /**
       * Valid ids are 0 through 12. Each id is tied to a type by the assignments in initialize(),
       * not by the order in which the fields are declared.
       */
      private final int id;

      SwitchingProvider(DataComponentImpl dataComponentImpl, int id) {
        this.dataComponentImpl = dataComponentImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each case calls a module's static provides helper, which throws NullPointerException if
        // the module method returns null. The unchecked cast holds because initialize() pairs each
        // id with the matching type parameter.
        switch (id) {
          case 0: // com.dalnevia.data.datasource.DeaDataSource.Local
          // The dispatchers come from a direct module call made again each time this case runs,
          // not through a cached provider field.
          return (T) DeaModule_ProvideDeaLocalDataSourceFactory.provideDeaLocalDataSource(dataComponentImpl.deaModule, dataComponentImpl.provideKeystoreManagerProvider.get(), dataComponentImpl.providePreferenceManagerProvider.get(), dataComponentImpl.provideStorageManagerProvider.get(), dataComponentImpl.provideContextProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(dataComponentImpl.dataModule));

          case 1: // com.dalnevia.data.datasource.local.KeyStoreManager
          return (T) DataModule_ProvideKeystoreManagerFactory.provideKeystoreManager(dataComponentImpl.dataModule, dataComponentImpl.application);

          case 2: // com.dalnevia.data.datasource.local.PreferencesManager
          return (T) DataModule_ProvidePreferenceManagerFactory.providePreferenceManager(dataComponentImpl.dataModule, dataComponentImpl.application);

          case 3: // com.dalnevia.data.datasource.local.StorageManager
          return (T) DataModule_ProvideStorageManagerFactory.provideStorageManager(dataComponentImpl.dataModule, dataComponentImpl.application);

          case 4: // android.content.Context
          return (T) DataModule_ProvideContextFactory.provideContext(dataComponentImpl.dataModule, dataComponentImpl.application);

          case 5: // com.dalnevia.data.datasource.UserDataSource.Local
          return (T) DataModule_ProvideUserLocalDataSourceFactory.provideUserLocalDataSource(dataComponentImpl.dataModule, dataComponentImpl.provideKeystoreManagerProvider.get(), dataComponentImpl.providePreferenceManagerProvider.get());

          case 6: // com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes
          return (T) DeaModule_ProvideGetDeaDownloadItemAmplitudesFactory.provideGetDeaDownloadItemAmplitudes(dataComponentImpl.deaModule, dataComponentImpl.provideDeaRepositoryProvider.get());

          case 7: // com.dalnevia.domain.repository.DeaRepository
          // Building the repository reads six cached providers, so ids 4, 8, 0, 10, 5 and 12 are
          // created first if not yet cached. Id 8 in turn needs id 9, and id 10 needs id 11.
          // Dispatchers again come from a direct module call.
          return (T) DeaModule_ProvideDeaRepositoryFactory.provideDeaRepository(dataComponentImpl.deaModule, dataComponentImpl.provideContextProvider.get(), dataComponentImpl.provideDeaApiDataSourceProvider.get(), dataComponentImpl.provideDeaLocalDataSourceProvider.get(), dataComponentImpl.provideDeaCacheDataSourceProvider.get(), dataComponentImpl.provideUserLocalDataSourceProvider.get(), dataComponentImpl.provideDeviceLocalDataSourceProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(dataComponentImpl.dataModule));

          case 8: // com.dalnevia.data.datasource.DeaDataSource.Api
          return (T) DeaModule_ProvideDeaApiDataSourceFactory.provideDeaApiDataSource(dataComponentImpl.deaModule, dataComponentImpl.provideApiProvider.get(), DataModule_ProvideDispatchersProviderFactory.provideDispatchersProvider(dataComponentImpl.dataModule));

          case 9: // com.dalnevia.data.datasource.api.Api
          return (T) NetworkModule_ProvideApiFactory.provideApi(dataComponentImpl.networkModule, dataComponentImpl.provideContextProvider.get());

          case 10: // com.dalnevia.data.datasource.DeaDataSource.Cache
          // Like the dispatchers, the disk executor comes from a direct module call each time this
          // case runs.
          return (T) DeaModule_ProvideDeaCacheDataSourceFactory.provideDeaCacheDataSource(dataComponentImpl.deaModule, dataComponentImpl.provideCacheProvider.get(), DataModule_ProvideDiskExecutorFactory.provideDiskExecutor(dataComponentImpl.dataModule));

          case 11: // com.dalnevia.data.datasource.cache.CacheService
          return (T) CacheModule_ProvideCacheFactory.provideCache(dataComponentImpl.cacheModule);

          case 12: // com.dalnevia.data.datasource.DeviceDataSource.Local
          return (T) DataModule_ProvideDeviceLocalDataSourceFactory.provideDeviceLocalDataSource(dataComponentImpl.dataModule, dataComponentImpl.provideContextProvider.get());

          // Any id outside 0 to 12 throws AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
