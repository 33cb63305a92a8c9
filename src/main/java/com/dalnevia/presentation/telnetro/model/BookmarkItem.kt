/*
 * Pairs a bookmark title with the NavigationItem it points to and makes the pair Parcelable,
 * writing the title and then the item's fields in the order createFromParcel reads them back.
 */
package com.dalnevia.presentation.telnetro.model

import android.os.Parcel
import android.os.Parcelable

data class BookmarkItem(
    val title: String,
    val navigationItem: NavigationItem
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BookmarkItem> {
        override fun createFromParcel(parcel: Parcel): BookmarkItem {
            return BookmarkItem(
                title = parcel.readString()!!,
                navigationItem = NavigationItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BookmarkItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The item's fields are written inline, so reading must go through NavigationItem.CREATOR
        // directly.
        navigationItem.writeToParcel(parcel, flags)
    }
}
