/*
 * Permission-result callback that forwards whether the permission was granted to the wallet view
 * model's getPushToken.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.loginWallet.LoginWalletViewModel

class LoginWalletLauncherCallback(
    private val vm: LoginWalletViewModel
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        vm.getPushToken(isGranted)
    }

}
