/*
 * Keeps one temp file per view model and restores its path after process death through
 * SavedStateHandle.
 */
package com.dalnevia.presentation.telnetro

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.io.File
import java.io.IOException

class TelnetroReaderViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
  private var tempFile: File? = null

  init {
    savedStateHandle.get<Bundle>("temp_file")?.let {
      tempFile = it.restoreTempFile()
    }
    // Persist the temp file path so it survives process death
    savedStateHandle.setSavedStateProvider("temp_file") {
      tempFile?.saveTempFile() ?: Bundle()
    }
  }

  @Throws(IOException::class)
  fun createOrGetTempFile(): File {
    // Created lazily on the first call; later calls return the same file, including one restored
    // in init.
    if (tempFile == null) {
      tempFile = File.createTempFile("temp", null)
    }
    return tempFile!!
  }
}
