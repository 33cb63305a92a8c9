/*
 * Holds reader display settings as LiveData shared between the settings screens and the reader:
 * theme, font family, selected contents entry, and font size and line height scale factors. The
 * step methods move a factor by 0.1 and clamp it to the companion's bounds. They read the current
 * value with !!, so a default method or another setter must run before the first step.
 */
package com.dalnevia.presentation.telnetro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnevia.presentation.telnetro.model.NavigationItem
import kotlin.math.max
import kotlin.math.min

class TelnetroReaderSettingsViewModel : ViewModel() {
  val theme = MutableLiveData<String?>()
  val fontFamily = MutableLiveData<String?>()
  val selectedToc = MutableLiveData<NavigationItem?>()
  val fontSizeScaleFactor = MutableLiveData<Double>()
  val lineHeightScaleFactor = MutableLiveData<Double>()

  companion object {
    val MIN_FONT_SIZE = 0.7
    val MAX_FONT_SIZE = 2.0
    val MIN_LINE_HEIGHT = 1.4
    val MAX_LINE_HEIGHT = 1.8
    val DEFAULT_FONT_SIZE = 1.0
    val DEFAULT_LINE_HEIGHT = 1.6
  }
  fun decreaseTextSize() {
    fontSizeScaleFactor.value = max(MIN_FONT_SIZE, Math.round((fontSizeScaleFactor.value!! - 0.1) * 10) / 10.0)
  }

  fun defaultTextSize(){
    fontSizeScaleFactor.value = DEFAULT_FONT_SIZE
  }

  fun increaseTextSize() {
    // Rounding to one decimal stops float drift: 0.7 + 0.1 gives 0.7999999999999999, which rounds
    // back to 0.8.
    fontSizeScaleFactor.value = min(Math.round((fontSizeScaleFactor.value!! + 0.1) * 10) / 10.0, MAX_FONT_SIZE)
  }
  fun decreaseLineHeight() {
    lineHeightScaleFactor.value = max(MIN_LINE_HEIGHT, lineHeightScaleFactor.value!! - 0.1)
  }

  fun defaultLineHeight(){
    lineHeightScaleFactor.value = DEFAULT_LINE_HEIGHT
  }

  fun increaseLineHeight() {
    lineHeightScaleFactor.value = min(lineHeightScaleFactor.value!! + 0.1, MAX_LINE_HEIGHT)
  }

  fun onThemeChanged(theme: String?) {
    this.theme.value = theme
  }
  fun onFontFamilyChanged(font: String?) {
    fontFamily.value = font
  }
}
