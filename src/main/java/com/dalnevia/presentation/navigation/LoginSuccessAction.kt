/*
 * Wraps startMainActivity as a no-argument function; the nullable activity must be non-null by
 * then, or !! throws.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity

class LoginSuccessAction(
    private val audioViewModel: AudioViewModel,
    private val activity: BaseActivity?,
) : () -> Unit {
    override fun invoke() =
        startMainActivity(audioViewModel, activity!!)


}
