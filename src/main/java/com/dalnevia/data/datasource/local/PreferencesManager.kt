package com.dalnevia.data.datasource.local

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

/**
 * Plain (unencrypted) string store in private SharedPreferences. Callers build per-user keys and
 * encode the values themselves; secrets go to KeyStoreManager instead.
 */
class PreferencesManager @Inject constructor(
    context: Context
) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * commit is synchronous, so the result tells whether the write reached storage.
     */
    fun saveData(key: String, value: String): Boolean {
        return sharedPreferences.edit()
            .putString(key, value)
            .commit()
    }

    fun getData(key: String, defaultValue: String): String {
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    companion object {
        private const val PREFERENCES = "Preferences"
    }
}
