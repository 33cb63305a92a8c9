package com.dalnevia

import com.dalnevia.presentation.components.Storage
import com.dalnevia.presentation.di.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

/**
 * The manifest's application. Composables reach it through [instance]; [storage] keeps the
 * preferred locale that BaseActivity applies before each activity is attached.
 */
class BooksApplication : DaggerApplication() {

    val storage: Storage by lazy { Storage(this) }

    override fun onCreate() {
        // Set before anything else so every activity and view model created later can use it.
        instance = this
        super.onCreate()
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        DaggerAppComponent.builder()
            .application(this)
            .build()

    companion object {
        lateinit var instance: BooksApplication
    }
}
