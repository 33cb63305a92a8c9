/*
 * A no-argument callback that, when invoked, passes its audio view model and activity on to
 * startMainActivity.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity

class DeleteUserStartMainActivityAction(
    private val audioViewModel: AudioViewModel,
    private val activity: BaseActivity,
): () -> Unit {

    override fun invoke() {
        startMainActivity(audioViewModel, activity)
    }
}
