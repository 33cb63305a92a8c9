/*
 * Forwards a launcher's Boolean isGranted result to LoginViewModel.getPushToken as a one-argument
 * function.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.login.LoginViewModel

class LoginLauncherCallback(
    private val vm: LoginViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(isGranted: Boolean) =
        vm.getPushToken(isGranted)


}
