/*
 * Shows short Snackbar messages anchored to the bottom_section_navbar view; the resource-id
 * overload resolves the string first.
 */
package com.dalnevia.presentation.telnetro.extensions

import androidx.fragment.app.Fragment
import com.dalnevia.presentation.R
import com.google.android.material.snackbar.Snackbar

fun Fragment.showMessage(messageId: Int) {
    val message = getString(messageId)
    showMessage(message)
}

fun Fragment.showMessage(message: String) {
    // Returns silently when the fragment currently has no view.
    val view = view ?: return

    Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
        .setAnchorView(R.id.bottom_section_navbar)
        .show()
}
