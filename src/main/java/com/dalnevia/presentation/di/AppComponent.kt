/*
 * Dagger component for the application. It binds the Application passed to its builder and draws
 * its bindings from the support-injection, data and network modules. Its inject methods set the
 * @Inject fields of the push view model, the main activity and the DaggerApplication.
 */
package com.dalnevia.presentation.di

import android.app.Application
import com.dalnevia.data.di.DataModule
import com.dalnevia.data.di.NetworkModule
import com.dalnevia.presentation.MainActivity
import com.dalnevia.presentation.push.PushViewModel
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, DataModule::class, NetworkModule::class])
interface AppComponent : AndroidInjector<DaggerApplication> {

    /**
     * The Application must be passed to the builder before build(); modules can then inject it.
     */
    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    fun inject(model: PushViewModel)
    fun inject(component: AppComponent)
    override fun inject(application: DaggerApplication)
    fun inject(activity: MainActivity)
}
