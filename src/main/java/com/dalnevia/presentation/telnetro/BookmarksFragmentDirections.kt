/*
 * Builds the navigation action from the bookmark sheet back to the first fragment, carrying deaId,
 * mediaId and accessToken as string arguments. The private constructor and the private data class
 * leave the companion factory as the only way to get this action.
 */
package com.dalnevia.presentation.telnetro

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalnevia.presentation.R

public class BookmarksFragmentDirections private constructor() {
  private data class ActionBookmarksFragmentBackToFirstFragment(
    val deaId: String = "default deaid",
    val mediaId: String = "default mediaid",
    val accessToken: String = "default value"
  ) : NavDirections {
    override val actionId: Int = R.id.action_BookmarksFragment_back_to_FirstFragment

    /**
     * A new Bundle is built on every read. Its keys must match the argument names declared by the
     * destination.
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

  public companion object {
    public fun actionBookmarksFragmentBackToFirstFragment(
      deaId: String = "default deaid",
      mediaId: String = "default mediaid",
      accessToken: String = "default value"
    ): NavDirections = ActionBookmarksFragmentBackToFirstFragment(deaId, mediaId, accessToken)
  }
}
