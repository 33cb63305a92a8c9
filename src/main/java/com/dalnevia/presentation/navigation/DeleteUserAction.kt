/*
 * Wraps the settings view model's user deletion as a no-argument callback.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.settings.SettingsViewModel

class DeleteUserAction(
    private val vm: SettingsViewModel
): () -> Unit {

    override fun invoke() {
        vm.deleteUser()
    }

}
