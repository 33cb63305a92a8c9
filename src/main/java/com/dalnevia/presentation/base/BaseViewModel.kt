package com.dalnevia.presentation.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shared launch helpers for the view models. Both run in viewModelScope, so the work is cancelled
 * when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Starts on the main thread without a dispatch when already there, so UI state set before the
     * first suspension is visible at once.
     */
    protected fun launchOnMainImmediate(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.Main.immediate, block = block)

    protected fun launchOnIO(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO, block = block)
}
