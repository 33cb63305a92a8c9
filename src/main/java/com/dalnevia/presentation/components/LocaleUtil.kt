package com.dalnevia.presentation.components

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * Turns a stored locale code into a Locale and applies it. "sys_def" (or no code) stands for the
 * device's own language, read from the system resources so an earlier applied locale does not
 * hide it.
 */
object LocaleUtil {

    private const val SYSTEM_DEFAULT_CODE = "sys_def"

    fun getLocaleFromPrefCode(prefCode: String): Locale =
        if (prefCode.isEmpty() || prefCode == SYSTEM_DEFAULT_CODE) {
            Resources.getSystem().configuration.locales[0]
        } else {
            Locale(prefCode)
        }

    /**
     * A configuration that overrides only the locale.
     */
    fun getLocalizedConfiguration(prefLocaleCode: String): Configuration {
        val configuration = Configuration()
        configuration.setLocale(getLocaleFromPrefCode(prefLocaleCode))
        return configuration
    }

    /**
     * Makes the locale the process default and updates the given context's resources with it.
     */
    @Suppress("DEPRECATION")
    fun applyLocalizedContext(baseContext: Context, prefLocaleCode: String) {
        val locale = getLocaleFromPrefCode(prefLocaleCode)
        Locale.setDefault(locale)
        val resources = baseContext.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
