/*
 * Singleton Dagger component built from the Application instance and the listed data, database,
 * network and cache modules. It injects the Dagger application and LPFDownloadService, which
 * Android instantiates itself, so that service receives its dependencies by calling inject on
 * itself.
 */
package com.dalnevia.data.di

import android.app.Application
import com.dalnevia.data.datasource.service.download.LPFDownloadService
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, DataModule::class, DeaModule::class, DatabaseModule::class, NetworkModule::class, CacheModule::class])
interface DataComponent : AndroidInjector<DaggerApplication> {

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): DataComponent
    }

    fun inject(component: DataComponent)
    override fun inject(app: DaggerApplication)
    fun inject(service: LPFDownloadService)
}
