/*
 * Applies a language chosen by list index. It resolves the index to a Languages entry and a
 * locale, stores the locale's language and applies it to the application context. It then records
 * the choice in the settings view model and finally calls startMainActivity.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.BooksApplication
import com.dalnevia.domain.model.Languages
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.components.LocaleUtil
import com.dalnevia.presentation.settings.SettingsViewModel

class SetLanguageAction(
    private val app: BooksApplication,
    private val vm: SettingsViewModel,
    private val audioViewModel: AudioViewModel,
    private val activity: BaseActivity?
): (Int) -> Unit {

    override fun invoke(index: Int) {
        // Indexes 0, 1 and 2 select system default, English and Spanish; any other index, such as
        // -1 or 3, falls back to English.
        val pair = when (index) {

            0 -> {
                val languageEnum = Languages.SYSTEM_DEFAULT
                val locale = LocaleUtil.getLocaleFromPrefCode("sys_def")
                Pair(languageEnum, locale)
            }

            1 -> {
                val languageEnum = Languages.ENGLISH
                val locale = LocaleUtil.getLocaleFromPrefCode("en")
                Pair(languageEnum, locale)
            }

            2 -> {
                val languageEnum = Languages.SPANISH
                val locale = LocaleUtil.getLocaleFromPrefCode("es")
                Pair(languageEnum, locale)
            }

            else -> {
                val languageEnum = Languages.ENGLISH
                val locale = LocaleUtil.getLocaleFromPrefCode("en")
                Pair(languageEnum, locale)
            }
        }
        // Storage and vm.language are both set from the same pair, so the comparison
        // LibraryComposable makes finds them equal and does not restart again.
        app.storage.preferredLocale = pair.second.language
        LocaleUtil.applyLocalizedContext(app.applicationContext, pair.second.language)
        vm.language = pair.first.value
        // activity must be non-null whenever this is invoked.
        startMainActivity(audioViewModel, activity!!)
    }
}
