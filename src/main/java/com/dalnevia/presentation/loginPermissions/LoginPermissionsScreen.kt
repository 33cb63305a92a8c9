/*
 * Draws a full-screen login permissions page in Jetpack Compose: a centred logo, a bold white
 * title and a pill-shaped help button, with a fixed gap below them. LoginPermissionsScreen is the
 * public entry point and passes every argument unchanged to LoginPermissionsPage, which builds the
 * layout. Tapping the button invokes helpAction. A preview renders the screen inside MaterialTheme
 * with empty callbacks.
 */
package com.dalnevia.presentation.loginPermissions

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dalnevia.presentation.R
import com.dalnevia.presentation.intro.buttonColors

@Composable
fun LoginPermissionsScreen(
    loginAction: () -> Unit,
    loginWalletAction: () -> Unit,
    loginAuth0Action: () -> Unit,
    helpAction: () -> Unit,
    @DrawableRes logoId: Int,
    modifier: Modifier = Modifier
) {
    // Arguments are passed by position, so their order must match LoginPermissionsPage's parameter
    // list. The four lambdas share one type, so swapping two of them would still compile.
    LoginPermissionsPage(
        loginAction,
        loginWalletAction,
        loginAuth0Action,
        helpAction,
        logoId,
        modifier
    )
}

@Composable
fun LoginPermissionsPage(
    loginAction: () -> Unit,
    loginWalletAction: () -> Unit,
    loginAuth0Action: () -> Unit,
    helpAction: () -> Unit,
    @DrawableRes logoId: Int,
    modifier: Modifier
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // With SpaceBetween and the weighted inner column, the inner column takes all the height
        // left over after the 35 dp spacer, which keeps the spacer at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Centres the logo, title and button vertically within that remaining height.
            Column(
                modifier = Modifier.weight(1.0f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The caller's modifier is chained onto this image, the title, the icon and the
                // spacer rather than onto the outer Box, so anything passed in applies separately
                // to each of those elements.
                Image(
                    painter = painterResource(logoId),
                    contentDescription = null,
                    modifier = modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )

                Text(
                    text = stringResource(R.string.login_permissions_title),
                    modifier = modifier
                        .fillMaxWidth(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )

                // RoundedCornerShape(50) rounds each corner by 50 percent of the size, which makes
                // a pill shape at 60 dp tall. All elevations are zero, so the button stays flat
                // when pressed or disabled.
                Button(
                    onClick = helpAction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    shape = RoundedCornerShape(50),
                    colors = buttonColors(),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp
                    )
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The 10 dp end padding leaves a gap between the icon and the label.
                        Image(
                            painter = painterResource(id = R.drawable.info_icon),
                            modifier = modifier
                                .height(20.dp)
                                .padding(0.dp, 0.dp, 10.dp, 0.dp),
                            contentDescription = ""
                        )
                        Text(text = stringResource(R.string.login_permissions_button_4))
                    }
                }
            }

            Spacer(modifier = modifier.height(35.dp))
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF161616)
@Composable
private fun LoginPermissionsScreenPreview() {
    MaterialTheme {
        // The modifier argument is left out, so the default Modifier is used.
        LoginPermissionsScreen(
            loginAction = {},
            loginWalletAction = {},
            loginAuth0Action = {},
            helpAction = {},
            logoId = R.drawable.dalnevia_light_logo
        )
    }
}
