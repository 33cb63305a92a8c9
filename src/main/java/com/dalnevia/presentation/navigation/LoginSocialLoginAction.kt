/*
 * Handles username and password login by passing the credentials and permission launcher to the
 * social view model's login, with LoginSocialLoginSuccessAction as the success callback.
 */
package com.dalnevia.presentation.navigation

import androidx.activity.compose.ManagedActivityResultLauncher
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.loginSocial.LoginSocialViewModel

class LoginSocialLoginAction(
    private val vm: LoginSocialViewModel,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val audioViewModel: AudioViewModel,
    private val activity: BaseActivity?
) : (String, String) -> Unit {
    override fun invoke(username: String, password: String) {
        // A null activity is not checked here; it reaches the success action unchanged and only
        // fails when that action runs.
        vm.login(
            launcher = launcher,
            userName = username,
            userPassword = password,
            onSuccess = LoginSocialLoginSuccessAction(audioViewModel, activity)
        )
    }

}
