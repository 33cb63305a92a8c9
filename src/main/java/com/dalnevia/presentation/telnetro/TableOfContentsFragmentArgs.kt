/*
 * Carries the two inputs of the table of contents screen: the array of NavigationItem entries and
 * the currently selected entry. It converts them to and from a Bundle or a SavedStateHandle under
 * the keys "contents" and "selectedContent", so each writer and reader pair must use the same
 * keys. The fragment obtains it through navArgs, which rebuilds it from the fragment's arguments
 * Bundle with fromBundle. Any missing or null value makes the readers throw
 * IllegalArgumentException.
 */
package com.dalnevia.presentation.telnetro

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.dalnevia.presentation.telnetro.model.NavigationItem
import java.io.Serializable

/**
 * Data-class equals and hashCode compare the contents array by identity, so two instances holding
 * equal but separate arrays are not equal.
 */
data class TableOfContentsFragmentArgs(
    val contents: Array<NavigationItem>,
    val selectedContent: NavigationItem,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // putParcelableArray accepts this array only because NavigationItem is a Parcelable
        // subtype, so the contents are always written as Parcelables.
        result.putParcelableArray("contents", this.contents)
        // The test is made on the class, not on the instance, so every call takes the same branch.
        // Parcelable is tried first, so a type implementing both interfaces is stored as a
        // Parcelable.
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

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The contents array is stored under the same key as in toBundle, so fromSavedStateHandle
        // can read it back.
        result.set("contents", this.contents)
        if (Parcelable::class.java.isAssignableFrom(NavigationItem::class.java)) {
            result.set("selectedContent", this.selectedContent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationItem::class.java)) {
            result.set("selectedContent", this.selectedContent as Serializable)
        } else {
            throw UnsupportedOperationException(NavigationItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TableOfContentsFragmentArgs {
            // NavigationItem belongs to the app's class loader, which the Bundle needs in order to
            // unparcel the stored items.
            bundle.setClassLoader(TableOfContentsFragmentArgs::class.java.getClassLoader())
            val __contents : Array<NavigationItem>?
            if (bundle.containsKey("contents")) {
                @Suppress("UNCHECKED_CAST")
                val __parcelableContents = bundle.getParcelableArray("contents")
                if (__parcelableContents != null) {
                    __contents =
                    Array(__parcelableContents.size){__parcelableContents[it] as NavigationItem}
                } else {
                    __contents = null
                }
                // A missing key and a key present with a null value both throw
                // IllegalArgumentException, but with different messages.
                if (__contents == null) {
                    throw IllegalArgumentException("Argument \"contents\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"contents\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("selectedContent")) {
                throw IllegalArgumentException("Required argument \"selectedContent\" is missing and does not have an android:defaultValue")
            }
            val __selectedContent : NavigationItem?
            if (Parcelable::class.java.isAssignableFrom(NavigationItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationItem::class.java)) {
                // bundle.get returns the value whether toBundle wrote it as a Parcelable or as a
                // Serializable, so one nullable cast covers both branches. A null value falls
                // through to the check below.
                __selectedContent = bundle.get("selectedContent") as NavigationItem?
            } else {
                throw UnsupportedOperationException(NavigationItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (__selectedContent == null) {
                throw IllegalArgumentException("Argument \"selectedContent\" is marked as non-null but was passed a null value.")
            }
            return TableOfContentsFragmentArgs(__contents, __selectedContent)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TableOfContentsFragmentArgs {
            val __contents : Array<NavigationItem>?
            if (savedStateHandle.contains("contents")) {
                @Suppress("UNCHECKED_CAST")
                val __parcelableContents =
                savedStateHandle.get<Array<Parcelable>>("contents")
                if (__parcelableContents != null) {
                    __contents =
                    Array(__parcelableContents.size){__parcelableContents[it] as NavigationItem}
                } else {
                    __contents = null
                }
                if (__contents == null) {
                    throw IllegalArgumentException("Argument \"contents\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"contents\" is missing and does not have an android:defaultValue")
            }
            if (!savedStateHandle.contains("selectedContent")) {
                throw IllegalArgumentException("Required argument \"selectedContent\" is missing and does not have an android:defaultValue")
            }
            val __selectedContent : NavigationItem?
            if (Parcelable::class.java.isAssignableFrom(NavigationItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationItem::class.java)) {
                // A value of another type surfaces as ClassCastException rather than as one of the
                // argument errors.
                __selectedContent = savedStateHandle.get<NavigationItem>("selectedContent")
            } else {
                throw UnsupportedOperationException(NavigationItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (__selectedContent == null) {
                throw IllegalArgumentException("Argument \"selectedContent\" is marked as non-null but was passed a null value")
            }
            return TableOfContentsFragmentArgs(__contents, __selectedContent)
        }
    }
}
