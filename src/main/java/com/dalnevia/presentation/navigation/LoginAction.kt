/*
 * Packages a LoginViewModel login call as a no-argument function, passing the stored Auth0 client
 * ID, domain and result launcher when invoked.
 */
package com.dalnevia.presentation.navigation

import androidx.activity.compose.ManagedActivityResultLauncher
import com.dalnevia.presentation.login.LoginViewModel

class LoginAction(
    private val vm: LoginViewModel,
    private val auth0ClientId: String,
    private val auth0Domain: String,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
) : () -> Unit {
    override fun invoke() =
        vm.login(auth0ClientId, auth0Domain, launcher)

}
