/*
 * Success callback for credential login that calls startMainActivity with its audio view model,
 * throwing NullPointerException if its activity is null.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity

class LoginSocialLoginSuccessAction(
    private val audioViewModel: AudioViewModel,
    private val activity: BaseActivity?
) : () -> Unit {
    override fun invoke() {
        startMainActivity(
            audioViewModel = audioViewModel,
            activity = activity!!
        )
    }
}
