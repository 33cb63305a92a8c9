/*
 * Carries three string navigation arguments for the reader screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "deaId", "mediaId" and "accessToken". toBundle pairs
 * with fromBundle and toSavedStateHandle pairs with fromSavedStateHandle, so a round trip yields
 * an equal instance. On reading, a missing key falls back to the constructor default, while a key
 * that is present but holds null throws IllegalArgumentException.
 */
package com.dalnevia.presentation.telnetro

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

public data class TelnetroReaderFragmentArgs(
  public val deaId: String = "default deaid",
  public val mediaId: String = "default mediaid",
  public val accessToken: String = "default value",
) : NavArgs {
  /**
   * Writes each property under a key equal to its name, which are the exact keys fromBundle looks
   * up.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deaId", this.deaId)
    result.putString("mediaId", this.mediaId)
    result.putString("accessToken", this.accessToken)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("deaId", this.deaId)
    result.set("mediaId", this.mediaId)
    result.set("accessToken", this.accessToken)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TelnetroReaderFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.classLoader = TelnetroReaderFragmentArgs::class.java.classLoader
      val __deaId : String?
      if (bundle.containsKey("deaId")) {
        __deaId = bundle.getString("deaId")
        // Present-but-null is rejected, not defaulted: a bundle holding putString("deaId", null)
        // throws here, while a bundle without "deaId" at all yields "default deaid".
        if (__deaId == null) {
          throw IllegalArgumentException("Argument \"deaId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __deaId = "default deaid"
      }
      val __mediaId : String?
      if (bundle.containsKey("mediaId")) {
        __mediaId = bundle.getString("mediaId")
        if (__mediaId == null) {
          throw IllegalArgumentException("Argument \"mediaId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __mediaId = "default mediaid"
      }
      val __accessToken : String?
      if (bundle.containsKey("accessToken")) {
        __accessToken = bundle.getString("accessToken")
        if (__accessToken == null) {
          throw IllegalArgumentException("Argument \"accessToken\" is marked as non-null but was passed a null value.")
        }
      } else {
        __accessToken = "default value"
      }
      return TelnetroReaderFragmentArgs(__deaId, __mediaId, __accessToken)
    }

    @JvmStatic
    public
        /**
         * Applies the same missing-versus-null rules as fromBundle but reads from a
         * SavedStateHandle, with no class loader step; its messages differ only by the missing
         * final period.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TelnetroReaderFragmentArgs {
      val __deaId : String?
      if (savedStateHandle.contains("deaId")) {
        __deaId = savedStateHandle["deaId"]
        if (__deaId == null) {
          throw
              IllegalArgumentException("Argument \"deaId\" is marked as non-null but was passed a null value")
        }
      } else {
        __deaId = "default deaid"
      }
      val __mediaId : String?
      if (savedStateHandle.contains("mediaId")) {
        __mediaId = savedStateHandle["mediaId"]
        if (__mediaId == null) {
          throw
              IllegalArgumentException("Argument \"mediaId\" is marked as non-null but was passed a null value")
        }
      } else {
        __mediaId = "default mediaid"
      }
      val __accessToken : String?
      if (savedStateHandle.contains("accessToken")) {
        __accessToken = savedStateHandle["accessToken"]
        if (__accessToken == null) {
          throw
              IllegalArgumentException("Argument \"accessToken\" is marked as non-null but was passed a null value")
        }
      } else {
        __accessToken = "default value"
      }
      return TelnetroReaderFragmentArgs(__deaId, __mediaId, __accessToken)
    }
  }
}
