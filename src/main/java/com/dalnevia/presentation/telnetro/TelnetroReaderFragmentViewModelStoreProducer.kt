/*
 * Hands out the hosting activity's ViewModelStore, so view models stored there are shared
 * activity-wide and outlive this fragment.
 */
package com.dalnevia.presentation.telnetro

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class TelnetroReaderFragmentViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
