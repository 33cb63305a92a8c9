package com.dalnevia.presentation.theme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ThemeViewModel: ViewModel() {
    //Theme value as a string, "Auto" is default
    private val _theme = MutableLiveData("Auto")
    val theme: LiveData<String> = _theme

    //Cycles the theme: Auto -> Light -> Dark -> Auto
    fun onThemeChanged(newTheme: String) {
        // The argument is the current theme, not the target; unrecognised values leave the theme
        // unchanged.
        when (newTheme) {
            "Auto" -> {
                _theme.value = "Light"
            }
            "Dark" -> {
                _theme.value = "Auto"
            }
            "Light" -> {
                _theme.value = "Dark"
            }
        }
    }
}
