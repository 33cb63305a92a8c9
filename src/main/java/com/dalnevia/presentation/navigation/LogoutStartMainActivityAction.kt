/*
 * A no-argument callback used as the Auth0 logout's success handler; it passes its audio view
 * model and activity to startMainActivity.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity

class LogoutStartMainActivityAction(
    private val audioViewModel: AudioViewModel,
    private val activity: BaseActivity,
): () -> Unit {

    override fun invoke() {
        startMainActivity(audioViewModel, activity)
    }
}
