/*
 * Supplies CreationExtras for a view model lookup: the given producer's result if one was passed,
 * otherwise the hosting activity's defaults.
 */
package com.dalnevia.presentation.telnetro

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class TelnetroReaderFragmentCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
