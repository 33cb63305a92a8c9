/*
 * Success callback for social Auth0 sign-in that passes its audio view model and its non-null
 * activity to startMainActivity.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity

class LoginSocialAuthSuccessAction(
    private val audioViewModel: AudioViewModel,
    private val activity: BaseActivity
) : () -> Unit {
    override fun invoke() {
        startMainActivity(
            audioViewModel,
            activity
        )
    }
}
