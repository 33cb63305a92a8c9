/*
 * Holds one flattened table-of-contents entry, its title, optional locator selector and nesting
 * level, and serializes them to a Parcel.
 */
package com.dalnevia.presentation.telnetro.model

import android.os.Parcel
import android.os.Parcelable

data class NavigationItem(
    val title: String,
    val locatorSelector: String?,
    val level: Int
) : Parcelable {

    companion object {
        /**
         * Level of top-level entries; each nested layer adds one.
         */
        const val BASE_ITEM_LEVEL = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<NavigationItem> {
            override fun createFromParcel(source: Parcel) = NavigationItem(
                title = source.readString()!!,
                locatorSelector = source.readString(),
                level = source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<NavigationItem>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Write order must match createFromParcel: title, nullable locatorSelector, then level.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(locatorSelector)
        writeInt(level)
    }
}
