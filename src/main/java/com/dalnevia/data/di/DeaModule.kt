/*
 * Wires the Dea feature into the Dagger graph. An API source on the shared Api client, a cache
 * source over CacheService and a DiskExecutor, and a local source over the keystore, preferences
 * and storage managers all feed one DeaRepositoryImpl. That repository also takes the
 * UserDataSource.Local and DeviceDataSource.Local singletons from DataModule, so this module only
 * resolves in a component that also includes DataModule and NetworkModule. Every provider is
 * @Singleton, so the repository, its three sources and all ten use cases exist once per component
 * and share state.
 */
package com.dalnevia.data.di

import android.content.Context

import com.dalnevia.data.datasource.DeaDataSource
import com.dalnevia.data.datasource.DeviceDataSource
import com.dalnevia.data.datasource.UserDataSource
import com.dalnevia.data.datasource.api.Api
import com.dalnevia.data.datasource.api.DeaApiDataSource
import com.dalnevia.data.datasource.cache.CacheService
import com.dalnevia.data.datasource.cache.DeaCacheDataSource
import com.dalnevia.data.datasource.local.DeaLocalDataSource
import com.dalnevia.data.datasource.local.KeyStoreManager
import com.dalnevia.data.datasource.local.PreferencesManager
import com.dalnevia.data.datasource.local.StorageManager
import com.dalnevia.data.repository.DeaRepositoryImpl
import com.dalnevia.data.util.DiskExecutor
import com.dalnevia.data.util.DispatchersProvider
import com.dalnevia.domain.repository.DeaRepository
import com.dalnevia.domain.usecase.GetDeaDownloadInfo
import com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes
import com.dalnevia.domain.usecase.GetDeaInfo
import com.dalnevia.domain.usecase.GetDeaLPFZipFile
import com.dalnevia.domain.usecase.GetDeaLastOpened
import com.dalnevia.domain.usecase.GetDeaStreamInfo
import com.dalnevia.domain.usecase.GetDeas
import com.dalnevia.domain.usecase.GetUserDeaState
import com.dalnevia.domain.usecase.SetDeaLastOpened
import com.dalnevia.domain.usecase.SetUserDeaState

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DeaModule {

    @Provides
    @Singleton
    fun provideDeaApiDataSource(
        api: Api,
        dispatchers: DispatchersProvider
    ): DeaDataSource.Api {
        return DeaApiDataSource(api, dispatchers)
    }

    @Provides
    @Singleton
    fun provideDeaCacheDataSource(
        cacheService: CacheService,
        diskExecutor: DiskExecutor,
    ): DeaDataSource.Cache = DeaCacheDataSource(cacheService, diskExecutor)

    @Provides
    @Singleton
    fun provideDeaLocalDataSource(
        keystoreManager: KeyStoreManager,
        preferencesManager: PreferencesManager,
        storageManager: StorageManager,
        context: Context,
        dispatchers: DispatchersProvider
    ): DeaDataSource.Local {
        // Arguments are passed by position, so they must follow DeaLocalDataSource's constructor
        // order; the keystore and preferences managers here are the same instances the user and
        // push local sources hold.
        return DeaLocalDataSource(
            keystoreManager,
            preferencesManager,
            storageManager,
            context,
            dispatchers
        )
    }

    @Provides
    @Singleton
    fun provideDeaRepository(
        context: Context,
        api: DeaDataSource.Api,
        local: DeaDataSource.Local,
        cache: DeaDataSource.Cache,
        userLocal: UserDataSource.Local,
        deviceLocal: DeviceDataSource.Local,
        dispatchers: DispatchersProvider
    ): DeaRepository {
        // The context here is the application context from DataModule.provideContext, and
        // userLocal and deviceLocal are the same instances the other repositories use.
        return DeaRepositoryImpl(
            context,
            api,
            local,
            cache,
            userLocal,
            deviceLocal,
            dispatchers
        )
    }

    // Dea

    @Provides
    @Singleton
    fun provideGetDeasUseCase(repository: DeaRepository): GetDeas {
        // Each use case is built from the repository alone; all ten receive the one DeaRepository
        // singleton, so paired getters and setters go through the same repository instance.
        return GetDeas(repository)
    }

    @Provides
    @Singleton
    fun provideGetDeaInfoUseCase(repository: DeaRepository): GetDeaInfo {
        return GetDeaInfo(repository)
    }

    @Provides
    @Singleton
    fun provideGetDeaDownloadInfoUseCase(repository: DeaRepository): GetDeaDownloadInfo {
        return GetDeaDownloadInfo(repository)
    }

    @Provides
    @Singleton
    fun provideGetDeaStreamInfoUseCase(repository: DeaRepository): GetDeaStreamInfo {
        return GetDeaStreamInfo(repository)
    }

    @Provides
    @Singleton
    fun provideGetDeaDownloadItemAmplitudes(repository: DeaRepository): GetDeaDownloadItemAmplitudes {
        return GetDeaDownloadItemAmplitudes(repository)
    }

    @Provides
    @Singleton
    fun provideGetDeaLastOpenedUseCase(repository: DeaRepository): GetDeaLastOpened {
        return GetDeaLastOpened(repository)
    }

    @Provides
    @Singleton
    fun provideSetDeaLastOpenedUseCase(repository: DeaRepository): SetDeaLastOpened {
        return SetDeaLastOpened(repository)
    }

    @Provides
    @Singleton
    fun provideGetDeaLPFZipFileUseCase(repository: DeaRepository): GetDeaLPFZipFile {
        return GetDeaLPFZipFile(repository)
    }

    @Provides
    @Singleton
    fun provideGetUserDeaStateUseCase(repository: DeaRepository): GetUserDeaState {
        return GetUserDeaState(repository)
    }

    @Provides
    @Singleton
    fun provideSetUserDeaStateUseCase(repository: DeaRepository): SetUserDeaState {
        return SetUserDeaState(repository)
    }
}
