/*
 * No-op callback for any slot that requires a () -> Unit handler.
 */
package com.dalnevia.presentation.navigation

internal data object EmptyAction : () -> Unit {
    override fun invoke() {}
}
