/*
 * Dagger component for the presentation layer. It joins the data, dea, network and cache modules
 * with ServiceModule and takes the Application at build time. It offers one inject method per
 * class whose @Inject fields it sets, covering view models, the service connection, the reader
 * fragment, activities and the media service. A caller builds it through the builder and then
 * calls the matching inject on an existing object.
 */
package com.dalnevia.presentation.di

import android.app.Application
import com.dalnevia.data.di.CacheModule
import com.dalnevia.data.di.DataModule
import com.dalnevia.data.di.DeaModule
import com.dalnevia.data.di.NetworkModule
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.audio.exoplayer.MediaPlayerServiceConnection
import com.dalnevia.presentation.audio.service.MediaPlayerService
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.details.DetailsViewModel
import com.dalnevia.presentation.intro.IntroViewModel
import com.dalnevia.presentation.library.LibraryViewModel
import com.dalnevia.presentation.login.LoginViewModel
import com.dalnevia.presentation.loginSocial.LoginSocialViewModel
import com.dalnevia.presentation.loginWallet.LoginWalletViewModel
import com.dalnevia.presentation.media.ExoPlayerActivity
import com.dalnevia.presentation.settings.SettingsViewModel
import com.dalnevia.presentation.signup.SignUpViewModel
import com.dalnevia.presentation.telnetro.TelnetroReaderFragment
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, DataModule::class, DeaModule::class, NetworkModule::class, CacheModule::class, ServiceModule::class])
interface PresentationComponent : AndroidInjector<DaggerApplication> {

    /**
     * The Application must be passed to the builder before build(); modules can then inject it.
     */
    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): PresentationComponent
    }

    /**
     * These methods fill fields on objects created elsewhere; Dagger chooses the method by the
     * argument's static type.
     */
    fun inject(introViewModel: IntroViewModel)
    fun inject(loginViewModel: LoginViewModel)
    fun inject(loginSocialViewModel: LoginSocialViewModel)
    fun inject(loginWalletViewModel: LoginWalletViewModel)
    fun inject(signUpViewModel: SignUpViewModel)
    fun inject(detailsViewModel: DetailsViewModel)
    fun inject(settingsViewModel: SettingsViewModel)
    fun inject(audioViewModel: AudioViewModel)
    fun inject(mediaPlayerServiceConnection: MediaPlayerServiceConnection)
    fun inject(telnetroReaderFragment: TelnetroReaderFragment)
    override fun inject(daggerApplication: DaggerApplication)
    fun inject(exoPlayerActivity: ExoPlayerActivity)
    fun inject(baseActivity: BaseActivity)
    fun inject(libraryViewModel: LibraryViewModel)
    /**
     * Dagger doesn't construct services, so MediaPlayerService gets its fields through this call.
     */
    fun inject(mediaPlayerService: MediaPlayerService)
    fun inject(component: PresentationComponent)
}
