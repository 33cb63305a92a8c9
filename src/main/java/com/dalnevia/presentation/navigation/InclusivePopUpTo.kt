/*
 * Configures a popUpTo so that the target destination is also removed from the back stack.
 */
package com.dalnevia.presentation.navigation

import androidx.navigation.PopUpToBuilder

internal object InclusivePopUpTo : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
