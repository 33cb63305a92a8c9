/*
 * Sets up each activity's locale, theme and title before its content is created. attachBaseContext
 * runs first and wraps the context in the locale read from Storage, keeping that code in
 * oldPrefLocaleCode. onCreate then injects dependencies, reads user preferences synchronously and
 * sets the night mode, all before super.onCreate. onResume compares the stored locale with the one
 * applied at attach time and recreates the activity when it has changed.
 */
package com.dalnevia.presentation.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.dalnevia.domain.model.Platform
import com.dalnevia.domain.model.ReaderTheme
import com.dalnevia.domain.model.UserPreferences
import com.dalnevia.domain.usecase.GetUserPreferences
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.components.LocaleUtil
import com.dalnevia.presentation.components.Storage
import com.dalnevia.presentation.di.DaggerPresentationComponent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

open class BaseActivity : AppCompatActivity() {

    private lateinit var oldPrefLocaleCode: String

    @Inject
    lateinit var getUserPreferences: GetUserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        resetTitle()
        initAppComponent()

        val userPreferences = loadUserPreferences()
        // Falls back to the system default when preferences failed to load (null) or any link in
        // the chain is missing.
        val theme = userPreferences?.consumerSettings?.get(Platform.MOBILE)?.theme?.value
            ?: ReaderTheme.SYSTEM_DEFAULT.value
        // Resetting to follow-system first means a theme value matching no branch leaves
        // follow-system rather than whatever process-wide mode was set earlier.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        when {
            theme == ReaderTheme.SYSTEM_DEFAULT.value -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            theme == ReaderTheme.LIGHT.value -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            theme == ReaderTheme.PAPER.value -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            theme == ReaderTheme.DARK.value -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            theme == ReaderTheme.DARK_CONTRAST.value -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }

        // The night mode is set before super.onCreate, so it is already in place when the activity
        // is created.
        super.onCreate(savedInstanceState)
    }

    override fun attachBaseContext(newBase: Context) {
        val storage = Storage(newBase)
        // Kept so that onResume can tell whether the preferred locale changed while this activity
        // was in the background.
        oldPrefLocaleCode = storage.getPreferredLocale()
        val configuration = LocaleUtil.getLocalizedConfiguration(oldPrefLocaleCode)
        // The override is applied before the base context is attached, so resources are created
        // with the localized configuration.
        applyOverrideConfiguration(configuration)
        super.attachBaseContext(newBase)
    }

    override fun onResume() {
        val storage = Storage(this)
        val newPrefLocaleCode = storage.getPreferredLocale()
        // Recreating runs attachBaseContext again with the new locale; updating the field stops
        // the same change triggering twice.
        if (oldPrefLocaleCode != newPrefLocaleCode) {
            recreate()
            oldPrefLocaleCode = newPrefLocaleCode
        }
        super.onResume()
    }

    private fun loadUserPreferences(): UserPreferences? {
        // Blocks the calling thread until the preferences are read; an Error result becomes null.
        return runBlocking(Dispatchers.IO) {
            when (val result = getUserPreferences()) {
                is Result.Success -> result.data
                is Result.Error -> null
            }
        }
    }

    private fun resetTitle() {
        try {
            // A labelRes of 0 means the manifest gives no label resource, so the title is left
            // unchanged.
            val label = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA).labelRes
            if (label != 0) {
                setTitle(label)
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }

    private fun initAppComponent() {
        // Fills getUserPreferences, so it must run before loadUserPreferences.
        DaggerPresentationComponent.builder()
            .application(application)
            .build().inject(this)
    }
}
