/*
 * Stores a File's absolute path in a Bundle under the key path and turns it back into a File, or
 * null if absent.
 */
package com.dalnevia.presentation.telnetro

import android.os.Bundle
import androidx.core.os.bundleOf
import java.io.File

internal fun File.saveTempFile(): Bundle =
  bundleOf(
    "path" to absolutePath
  )

internal fun Bundle.restoreTempFile(): File? =
  if (containsKey("path")) {
    getString("path")?.let {
      File(it)
    }
  } else null
