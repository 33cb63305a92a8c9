/*
 * Logs the user out through the settings view model. Only when that returns Success carrying true
 * does it also sign out of Auth0 with the configured client id, domain and scheme. The Auth0
 * success callback then reaches startMainActivity through LogoutStartMainActivityAction. A
 * failure, or a Success of false, leaves everything as it is.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.intro.IntroViewModel
import com.dalnevia.presentation.settings.SettingsViewModel

class LogoutAction(
    private val vm: SettingsViewModel,
    private val introVm: IntroViewModel,
    private val auth0ClientId: String,
    private val auth0Domain: String,
    private val auth0Scheme: String,
    private val activity: BaseActivity?,
    private val audioViewModel: AudioViewModel,
): () -> Unit {

    override fun invoke() {
        when (val result = vm.logoutUser()) {
            is Result.Success -> {
                if (result.data) {
                    // activity may be null in the constructor but must be set whenever this path
                    // runs, since it serves both as the Auth0 context and as the callback's
                    // target.
                    introVm.logoutAuth0(
                        clientId = auth0ClientId,
                        domain = auth0Domain,
                        scheme = auth0Scheme,
                        context = activity!!,
                        logoutSuccess = LogoutStartMainActivityAction(
                            audioViewModel,
                            activity
                        )
                    )
                }
            }

            else -> {}
        }
    }

}
