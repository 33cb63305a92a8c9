/*
 * Builds the navigation action that leaves the table of contents for the first screen. The action
 * carries three string arguments: deaId, mediaId and accessToken. The private constructor means
 * the action can only be obtained from the companion factory. The factory wraps the values in a
 * private NavDirections whose actionId names the navigation action and whose arguments Bundle is
 * rebuilt from the three fields on every read.
 */
package com.dalnevia.presentation.telnetro

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalnevia.presentation.R

class TableOfContentsFragmentDirections private constructor() {
    private data class ActionTocFragmentBackToFirstFragment(
        val deaId: String = "default deaid",
        val mediaId: String = "default mediaid",
        val accessToken: String = "default value",
    ) : NavDirections {
        override val actionId: Int = R.id.action_TocFragment_back_to_FirstFragment

        /**
         * A new Bundle is built on each access, so changes to one returned Bundle do not affect
         * the directions object or later reads.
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
        /**
         * Any argument the caller omits falls back to its default string, so callers can pass any
         * subset by name.
         */
        fun actionTocFragmentBackToFirstFragment(
            deaId: String = "default deaid",
            mediaId: String = "default mediaid",
            accessToken: String = "default value",
        ): NavDirections = ActionTocFragmentBackToFirstFragment(deaId, mediaId, accessToken)
    }
}
