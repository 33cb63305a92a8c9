/*
 * Moves the bookmark sheet's one required argument, an array of BookmarkItem under the key
 * "contents", between a typed object and a Bundle or SavedStateHandle. toBundle and
 * toSavedStateHandle write the array. The companion's fromBundle and fromSavedStateHandle read it
 * back and cast each element to BookmarkItem. Both readers throw IllegalArgumentException when the
 * key is absent or holds null.
 */
package com.dalnevia.presentation.telnetro

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.dalnevia.presentation.telnetro.model.BookmarkItem

data class BookmarksFragmentArgs(
  val contents: Array<BookmarkItem>
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelableArray("contents", this.contents)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("contents", this.contents)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): BookmarksFragmentArgs {
      // Setting the class loader lets the Parcelable BookmarkItem elements be unmarshalled using
      // this app's classes.
      bundle.setClassLoader(BookmarksFragmentArgs::class.java.classLoader)
      val __contents : Array<BookmarkItem>?
      if (bundle.containsKey("contents")) {
        val bundleContents = bundle.getParcelableArray("contents")
        // The array comes back as Parcelable elements, so each one is cast into a new typed array.
        // An element of another type throws ClassCastException.
        __contents = bundleContents?.map { it as BookmarkItem }?.toTypedArray()
      } else {
        throw IllegalArgumentException("Required argument \"contents\" is missing and does not have an android:defaultValue")
      }
      // This case means the key is present but its value is null, which is distinct from a missing
      // key.
      if (__contents == null) {
        throw IllegalArgumentException("Argument \"contents\" is marked as non-null but was passed a null value.")
      }
      return BookmarksFragmentArgs(__contents)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BookmarksFragmentArgs {
      val __contents : Array<BookmarkItem>?
      if (savedStateHandle.contains("contents")) {
        val savedStateContents = savedStateHandle.get<Array<Parcelable>>("contents")
        __contents = savedStateContents?.map { it as BookmarkItem }?.toTypedArray()
      } else {
        throw IllegalArgumentException("Required argument \"contents\" is missing and does not have an android:defaultValue")
      }
      if (__contents == null) {
        throw IllegalArgumentException("Argument \"contents\" is marked as non-null but was passed a null value")
      }
      return BookmarksFragmentArgs(__contents)
    }
  }
}
