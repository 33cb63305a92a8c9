/*
 * Builds the navigation action from the reader settings screen back to the first screen, packing
 * three strings into a Bundle under the keys deaId, mediaId and accessToken. The private
 * constructor leaves the companion factory as the only entry point. Any argument left out gets its
 * placeholder default.
 */
package com.dalnevia.presentation.telnetro

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalnevia.presentation.R

class TelnetroReaderSettingsFragmentDirections private constructor() {
  private data class ActionReaderSettingsFragmentBackToFirstFragment(
    val deaId: String = "default deaid",
    val mediaId: String = "default mediaid",
    val accessToken: String = "default value"
  ) : NavDirections {
    override val actionId: Int = R.id.action_ReaderSettingsFragment_back_to_FirstFragment

    /**
     * A new Bundle is built on every read.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("deaId", this.deaId)
        result.putString("mediaId", this.mediaId)
        result.putString("accessToken", this.accessToken)
        return result
      }
  }

  companion object {
    fun actionReaderSettingsFragmentBackToFirstFragment(
      deaId: String = "default deaid",
      mediaId: String = "default mediaid",
      accessToken: String = "default value"
    ): NavDirections =
        ActionReaderSettingsFragmentBackToFirstFragment(deaId, mediaId, accessToken)
  }
}
