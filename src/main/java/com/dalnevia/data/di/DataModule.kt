/*
 * Builds the Dagger bindings that turn data-layer classes into the domain repositories and use
 * cases the rest of the app injects. Each feature follows one chain: API and local data sources
 * are built from the shared Api, DispatchersProvider and storage managers; a repository
 * implementation combines them behind a domain interface; and each use case is built from that
 * repository alone. Providers marked @Singleton hand out one instance per component, so state held
 * in UserDataSource.Local, KeyStoreManager and the other local managers is seen by every
 * repository that receives them. Dagger resolves the graph from parameter types, so declaration
 * order here has no effect.
 */
package com.dalnevia.data.di

import android.app.Application
import android.content.Context

import com.dalnevia.data.datasource.BookDataSource
import com.dalnevia.data.datasource.DeviceDataSource
import com.dalnevia.data.datasource.PushDataSource
import com.dalnevia.data.datasource.UserDataSource
import com.dalnevia.data.datasource.api.Api
import com.dalnevia.data.datasource.api.BookApiDataSource
import com.dalnevia.data.datasource.api.PushApiDataSource
import com.dalnevia.data.datasource.api.UserApiDataSource
import com.dalnevia.data.datasource.local.DeviceLocalDataSource
import com.dalnevia.data.datasource.local.KeyStoreManager
import com.dalnevia.data.datasource.local.PreferencesManager
import com.dalnevia.data.datasource.local.PushLocalDataSource
import com.dalnevia.data.datasource.local.StorageManager
import com.dalnevia.data.datasource.local.UserLocalDataSource
import com.dalnevia.data.repository.BookRepositoryImpl
import com.dalnevia.data.repository.DeviceRepositoryImpl
import com.dalnevia.data.repository.PushRepositoryImpl
import com.dalnevia.data.repository.UserRepositoryImpl
import com.dalnevia.data.util.DiskExecutor
import com.dalnevia.data.util.DispatchersProvider
import com.dalnevia.data.util.DispatchersProviderImpl
import com.dalnevia.domain.repository.BookRepository
import com.dalnevia.domain.repository.DeviceRepository
import com.dalnevia.domain.repository.PushRepository
import com.dalnevia.domain.repository.UserRepository
import com.dalnevia.domain.usecase.AddPushToken
import com.dalnevia.domain.usecase.AskPushPermission
import com.dalnevia.domain.usecase.DeleteUser
import com.dalnevia.domain.usecase.GetAccessToken
import com.dalnevia.domain.usecase.GetAppVersion
import com.dalnevia.domain.usecase.GetBooks
import com.dalnevia.domain.usecase.GetIsPushEnabled
import com.dalnevia.domain.usecase.GetIsUserLoggedIn
import com.dalnevia.domain.usecase.GetLanguage
import com.dalnevia.domain.usecase.GetPushToken
import com.dalnevia.domain.usecase.GetReaderToken
import com.dalnevia.domain.usecase.GetUserInfo
import com.dalnevia.domain.usecase.GetUserPreferences
import com.dalnevia.domain.usecase.Login
import com.dalnevia.domain.usecase.LoginAuth0
import com.dalnevia.domain.usecase.Logout
import com.dalnevia.domain.usecase.RemovePushToken
import com.dalnevia.domain.usecase.SetLanguage
import com.dalnevia.domain.usecase.SetPushToken
import com.dalnevia.domain.usecase.SetUserPreferences
import com.dalnevia.domain.usecase.SignUp
import com.dalnevia.domain.usecase.WalletConnect
import com.dalnevia.domain.usecase.WalletPoll

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import linc.com.amplituda.Amplituda

/**
 * Each return type may have only one binding in the component, so adding a second provider for any
 * type declared here fails Dagger's compile-time graph check.
 */
@Module
class DataModule {

    // General

    @Provides
    @Singleton
    fun provideContext(application: Application): Context {
        // The component must bind Application for this to resolve; returning applicationContext
        // means every injected Context lives as long as the app, which suits the singletons that
        // hold it.
        return application.applicationContext
    }

    /// Books

    @Provides
    @Singleton
    fun provideBookRepository(
        api: BookDataSource.Api,
        userLocal: UserDataSource.Local,
    ): BookRepository {
        // The userLocal passed here is the same singleton that the push, user and Dea repositories
        // receive, so all of them read and write one shared store.
        return BookRepositoryImpl(api, userLocal)
    }

    @Provides
    @Singleton
    fun provideBookRemoteDataSource(
        api: Api,
        dispatchers: DispatchersProvider
    ): BookDataSource.Api {
        // The Api comes from NetworkModule.provideApi, so the book, push, user and Dea API sources
        // all share one client.
        return BookApiDataSource(api, dispatchers)
    }

    // Books

    @Provides
    @Singleton
    fun provideGetBooksUseCase(repository: BookRepository): GetBooks {
        // Each use case is built from its repository alone; as a singleton, every consumer of
        // GetBooks receives the same instance.
        return GetBooks(repository)
    }

    @Provides
    @Singleton
    fun provideGetReaderTokenUseCase(repository: BookRepository): GetReaderToken {
        return GetReaderToken(repository)
    }

    // Push

    @Provides
    @Singleton
    fun providePushApiDataSource(
        api: Api,
        dispatchers: DispatchersProvider
    ): PushDataSource.Api {
        return PushApiDataSource(api, dispatchers)
    }

    @Provides
    @Singleton
    fun providePushLocalDataSource(
        keyStoreManager: KeyStoreManager,
        context: Context
    ): PushDataSource.Local {
        // This keyStoreManager is the same singleton the user and Dea local sources hold.
        return PushLocalDataSource(keyStoreManager, context)
    }

    @Provides
    @Singleton
    fun providePushRepository(
        api: PushDataSource.Api,
        local: PushDataSource.Local,
        userLocal: UserDataSource.Local,
    ): PushRepository {
        // Besides its own API and local sources, the push repository also receives the shared user
        // local source.
        return PushRepositoryImpl(api, local, userLocal)
    }

    ///Push

    @Provides
    @Singleton
    fun provideGetIsPushEnabled(repository: PushRepository): GetIsPushEnabled {
        return GetIsPushEnabled(repository)
    }

    @Provides
    @Singleton
    fun provideAskPushPermission(repository: PushRepository): AskPushPermission {
        return AskPushPermission(repository)
    }

    @Provides
    @Singleton
    fun provideGetPushToken(repository: PushRepository): GetPushToken {
        return GetPushToken(repository)
    }

    @Provides
    @Singleton
    fun provideAddPushToken(repository: PushRepository): AddPushToken {
        return AddPushToken(repository)
    }

    @Provides
    @Singleton
    fun provideRemovePushToken(repository: PushRepository): RemovePushToken {
        return RemovePushToken(repository)
    }

    // Device

    @Provides
    @Singleton
    fun provideDeviceLocalDataSource(
        context: Context
    ): DeviceDataSource.Local {
        // DeaRepositoryImpl is given this same DeviceDataSource.Local, so both repositories read
        // device data through one instance.
        return DeviceLocalDataSource(context)
    }

    @Provides
    @Singleton
    fun provideDeviceRepository(
        local: DeviceDataSource.Local
    ): DeviceRepository {
        return DeviceRepositoryImpl(local)
    }

    /// Device

    @Provides
    @Singleton
    fun provideGetAppVersion(repository: DeviceRepository): GetAppVersion {
        return GetAppVersion(repository)
    }

    // User

    @Provides
    @Singleton
    fun provideUserApiDataSource(
        api: Api,
        dispatchers: DispatchersProvider
    ): UserDataSource.Api {
        return UserApiDataSource(api, dispatchers)
    }

    @Provides
    @Singleton
    fun provideUserLocalDataSource(
        keystoreManager: KeyStoreManager,
        preferencesManager: PreferencesManager
    ): UserDataSource.Local {
        // The keystore and preferences managers passed here are the singletons also handed to the
        // push and Dea local sources.
        return UserLocalDataSource(keystoreManager, preferencesManager)
    }

    @Provides
    @Singleton
    fun provideUserRepository(
        api: UserDataSource.Api,
        local: UserDataSource.Local
    ): UserRepository {
        return UserRepositoryImpl(api, local)
    }

    /// User

    @Provides
    fun provideSignUpUseCase(repository: UserRepository): SignUp {
        // SignUp, Login, LoginAuth0, WalletConnect and WalletPoll carry no @Singleton, so Dagger
        // calls their providers again for every injection point and each consumer gets a fresh use
        // case instance.
        return SignUp(repository)
    }

    @Provides
    fun provideLoginUseCase(repository: UserRepository): Login {
        return Login(repository)
    }

    @Provides
    fun provideLoginAuth0UseCase(repository: UserRepository): LoginAuth0 {
        return LoginAuth0(repository)
    }

    @Provides
    @Singleton
    fun provideLogoutUseCase(repository: UserRepository): Logout {
        // Unlike Login, Logout is scoped, so all its consumers share one instance.
        return Logout(repository)
    }

    @Provides
    @Singleton
    fun provideGetAccessTokenUseCase(repository: UserRepository): GetAccessToken {
        return GetAccessToken(repository)
    }

    @Provides
    @Singleton
    fun provideSetPushTokenUseCase(repository: PushRepository): SetPushToken {
        // Listed with the user bindings but built from PushRepository, so it goes through the push
        // repository and its sources.
        return SetPushToken(repository)
    }

    @Provides
    @Singleton
    fun provideSetLanguageUseCase(repository: UserRepository): SetLanguage {
        return SetLanguage(repository)
    }

    @Provides
    @Singleton
    fun provideGetLanguageUseCase(repository: UserRepository): GetLanguage {
        return GetLanguage(repository)
    }

    @Provides
    @Singleton
    fun provideGetUserPreferences(repository: UserRepository): GetUserPreferences {
        return GetUserPreferences(repository)
    }

    @Provides
    @Singleton
    fun provideSetUserPreferences(repository: UserRepository): SetUserPreferences {
        return SetUserPreferences(repository)
    }

    @Provides
    fun provideWalletConnectUseCase(repository: UserRepository): WalletConnect {
        return WalletConnect(repository)
    }

    @Provides
    fun provideWalletPollUseCase(repository: UserRepository): WalletPoll {
        return WalletPoll(repository)
    }

    @Provides
    @Singleton
    fun provideGetUserInfoUseCase(repository: UserRepository): GetUserInfo {
        return GetUserInfo(repository)
    }

    @Provides
    @Singleton
    fun provideGetIsUserLoggedInUseCase(repository: UserRepository): GetIsUserLoggedIn {
        return GetIsUserLoggedIn(repository)
    }

    @Provides
    @Singleton
    fun provideDeleteUserUseCase(repository: UserRepository): DeleteUser {
        return DeleteUser(repository)
    }

    /// Utils

    @Provides
    fun provideDiskExecutor(): DiskExecutor {
        // Unscoped, so every dependent, such as DeaCacheDataSource, gets its own new DiskExecutor
        // rather than a shared one.
        return DiskExecutor()
    }

    @Provides
    fun provideDispatchersProvider(): DispatchersProvider {
        // No constructor is called; the same object reference is returned each time, so every
        // injection gets one instance even without @Singleton.
        return DispatchersProviderImpl
    }

    /// Local managers

    @Provides
    @Singleton
    fun provideKeystoreManager(context: Application): KeyStoreManager {
        // The local managers take Application directly instead of the Context binding; both refer
        // to the same application, and @Singleton keeps one manager per component.
        return KeyStoreManager(context)
    }

    @Provides
    @Singleton
    fun providePreferenceManager(context: Application): PreferencesManager {
        return PreferencesManager(context)
    }

    @Provides
    @Singleton
    fun provideStorageManager(context: Application): StorageManager {
        // DeaLocalDataSource in DeaModule receives this instance.
        return StorageManager(context)
    }

    @Provides
    @Singleton
    fun provideAmplituda(context: Context): Amplituda {
        // Built with the application Context and shared as one instance for the component's
        // lifetime.
        return Amplituda(context)
    }
}
