/*
 * Builds NavDirections for the three actions that leave the reader screen, each pairing an R.id
 * action id with an argument Bundle. Callers go through the companion factory functions only,
 * since the argument-carrying classes are private and the outer class cannot be constructed. The
 * table-of-contents action sends an item array plus the selected item, the bookmarks action sends
 * its item array, and the reader settings action sends no arguments.
 */
package com.dalnevia.presentation.telnetro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dalnevia.presentation.R
import com.dalnevia.presentation.telnetro.model.BookmarkItem
import com.dalnevia.presentation.telnetro.model.NavigationItem
import java.io.Serializable

public class TelnetroReaderFragmentDirections private constructor() {
  /**
   * As a data class with an array property, its equality compares the contents arrays by
   * reference, not element by element.
   */
  private data class ActionFirstFragmentToTocFragment(
    public val contents: Array<NavigationItem>,
    public val selectedContent: NavigationItem,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FirstFragment_to_TocFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("contents", this.contents)
        // NavigationItem is stored as Parcelable if it implements that, else as Serializable, else
        // reading arguments throws; this check repeats on every read.
        if (Parcelable::class.java.isAssignableFrom(NavigationItem::class.java)) {
          result.putParcelable("selectedContent", this.selectedContent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationItem::class.java)) {
          result.putSerializable("selectedContent", this.selectedContent as Serializable)
        } else {
          throw UnsupportedOperationException(NavigationItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionFirstFragmentToBookmarks(
    public val contents: Array<BookmarkItem>,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FirstFragment_to_Bookmarks

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("contents", this.contents)
        return result
      }
  }

  public companion object {
    public fun actionFirstFragmentToTocFragment(contents: Array<NavigationItem>,
        selectedContent: NavigationItem): NavDirections = ActionFirstFragmentToTocFragment(contents,
        selectedContent)

    public fun actionFirstFragmentToBookmarks(contents: Array<BookmarkItem>): NavDirections =
        ActionFirstFragmentToBookmarks(contents)

    /**
     * ActionOnlyNavDirections gives an empty arguments Bundle, matching an action that takes none.
     */
    public fun actionFirstFragmentToReaderSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_FirstFragment_to_ReaderSettings)
  }
}
