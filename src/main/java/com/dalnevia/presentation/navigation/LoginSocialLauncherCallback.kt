/*
 * Permission-result callback that forwards whether the permission was granted to the view model's
 * getPushToken.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.loginSocial.LoginSocialViewModel

class LoginSocialLauncherCallback(
    private val vm: LoginSocialViewModel
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        vm.getPushToken(isGranted)
    }

}
