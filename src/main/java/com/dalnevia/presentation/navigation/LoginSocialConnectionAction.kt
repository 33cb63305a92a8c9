/*
 * Handles the choice of a social connection. Given the connection name, it starts an Auth0 login
 * through the view model, passing the stored client id, domain, scheme, permission launcher and
 * activity. It supplies LoginSocialAuthSuccessAction as the success callback.
 */
package com.dalnevia.presentation.navigation

import androidx.activity.compose.ManagedActivityResultLauncher
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.loginSocial.LoginSocialViewModel

class LoginSocialConnectionAction(
    private val vm: LoginSocialViewModel,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val auth0ClientId: String,
    private val auth0Domain: String,
    private val auth0Scheme: String,
    private val activity: BaseActivity?,
    private val audioViewModel: AudioViewModel
) : (String) -> Unit {

    override fun invoke(connection: String) {
        // activity!! throws NullPointerException when the route's context was not a BaseActivity;
        // after it, the property smart-casts to non-null, which is what lets the success action
        // take it.
        vm.loginAuth0(
            launcher = launcher,
            clientId = auth0ClientId,
            domain = auth0Domain,
            scheme = auth0Scheme,
            connection = connection,
            activity = activity!!,
            onSuccess = LoginSocialAuthSuccessAction(
                audioViewModel,
                activity
            )
        )
    }
}
