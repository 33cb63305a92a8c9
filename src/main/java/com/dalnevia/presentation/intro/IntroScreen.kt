/*
 * Draws an intro screen in Jetpack Compose: a full-screen diagonal blue-to-cyan gradient, a logo
 * centered in the free upper space, and a column of sign-in actions pinned beneath it. IntroScreen
 * hands every argument to IntroPage, which binds each caller-supplied lambda to exactly one
 * button. The screen therefore keeps no state and leaves navigation entirely to the caller. Two
 * color helpers give the white filled buttons and the transparent wallet button their palettes.
 * Title, Subtitle and the preview functions supply heading styles and design-time renderings.
 */
package com.dalnevia.presentation.intro

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dalnevia.presentation.R

@Composable
fun IntroScreen(
    signUpAction: () -> Unit,
    loginWalletAction: () -> Unit,
    loginAuth0Action: () -> Unit,
    helpAction: () -> Unit,
    @DrawableRes logoId: Int,
    modifier: Modifier = Modifier
) {
    // The arguments go by position, and the four actions share the type () -> Unit, so reordering
    // IntroPage's parameters would still compile but would wire clicks to the wrong buttons.
    IntroPage(signUpAction, loginWalletAction, loginAuth0Action, helpAction, logoId, modifier)
}

@Composable
fun IntroPage(
    signUpAction: () -> Unit,
    loginWalletAction: () -> Unit,
    loginAuth0Action: () -> Unit,
    helpAction: () -> Unit,
    @DrawableRes logoId: Int,
    modifier: Modifier
) {
    // The root Box takes a fresh Modifier rather than the caller's one, so it always fills the
    // whole screen. With end set to Offset.Infinite, linearGradient stretches to the bottom-right
    // corner of the box, which yields a top-left to bottom-right diagonal.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(Color(0xFF0074B6), Color(0xFF11E4EA)),
                    start = Offset(0f, 0f),
                    end = Offset.Infinite
                )
            )
    ) {
        // The weighted child below takes all of the leftover height, so SpaceBetween has no slack
        // to spread and the buttons sit packed at the bottom.
        Column(
            Modifier.fillMaxSize()
                .padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) claims whatever height the fixed 60 dp buttons, spacers and help link
            // leave over, and the logo is centered vertically inside that area.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The caller's modifier is applied here, so any size or padding passed to
                // IntroScreen shapes the logo rather than the screen.
                Image(
                    painter = painterResource(id = logoId),
                    contentDescription = null,
                    modifier = modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )
            }

            // Setting elevation to 0 dp for the default, pressed and disabled states keeps the
            // button flat on the gradient. RoundedCornerShape(50) is a percentage, so on a 60 dp
            // height the corners round by 30 dp into a pill.
            Button(
                onClick = loginAuth0Action,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                shape = RoundedCornerShape(50),
                colors = buttonColors()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // size(40.dp) fixes both dimensions first, so the width(95.dp) that follows
                    // cannot widen the image, and it renders 40 by 40 dp.
                    Image(
                        painter = painterResource(id = R.drawable.auth0_logo),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp)
                            .width(95.dp))
                }
            }
            // This spacer chains onto the caller's modifier too, so anything passed in also
            // applies to this 15 dp gap.
            Spacer(modifier = modifier.height(15.dp))
            Button(
                onClick = signUpAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                shape = RoundedCornerShape(50),
                colors = buttonColors()
            ) {
                Text(
                    text = stringResource(id = R.string.intro_sign_up),
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = modifier.height(15.dp))
            // The wallet button uses transparent colors, so the gradient shows through it and only
            // the white label marks it out.
            Button(
                onClick = loginWalletAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                shape = RoundedCornerShape(50),
                colors = buttonTransparentColors(),
            ) {
                // Filling the button width and centering the text keeps the label centered,
                // whatever its length.
                Text(
                    text = stringResource(R.string.intro_login_wallet),
                    modifier = modifier.fillMaxWidth(),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // The help link has no background and uses white text, so it reads as secondary to the
            // three pill buttons.
            TextButton(onClick = helpAction, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.intro_help), color = Color.White)
            }
            // This trailing 35 dp lifts the last action away from the bottom edge of the screen.
            Spacer(modifier = modifier.height(35.dp))
        }

    }
}

/**
 * Renders a bold, centered heading in the theme's h4 style; the caller's modifier decides its
 * width.
 */
@Composable
fun Title(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h4
    )
}

/**
 * Defaults to white backgrounds with black content. The disabled variants keep those same colors
 * but apply ContentAlpha.disabled, so a disabled button looks faded rather than recolored.
 */
@Composable
fun buttonColors(
    backgroundColor: Color = Color.White,
    contentColor: Color = Color.Black,
    disabledBackgroundColor: Color = Color.White.copy(alpha = ContentAlpha.disabled),
    disabledContentColor: Color = Color.Black.copy(alpha = ContentAlpha.disabled)
): ButtonColors = ButtonDefaults.buttonColors(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor
)

/**
 * The background is transparent in both enabled and disabled states. Only the white content dims
 * when the button is disabled, so the button's shape never shows against the gradient.
 */
@Composable
fun buttonTransparentColors(
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = Color.White,
    disabledBackgroundColor: Color = Color.Transparent,
    disabledContentColor: Color = Color.White.copy(alpha = ContentAlpha.disabled)
): ButtonColors = ButtonDefaults.buttonColors(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor
)

/**
 * Repeats IntroPage's gradient, with the same two colors and the same Offset.Infinite end, around
 * a fixed text line.
 */
@Composable
fun DiagonalGradientBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF0074B6),
                        Color(0xFF11E4EA)
                    ),
                    start = Offset(0f, 0f),
                    end = Offset.Infinite
                )
            )
    ) {
        Text("Hello, World!")
    }
}

/**
 * Mirrors Title but uses normal weight and the smaller h6 style.
 */
@Composable
private fun Subtitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h6
    )
}

/**
 * Stacks the title and subtitle strings, centered vertically, inside MaterialTheme so that the h4
 * typography resolves.
 */
@Preview
@Composable
private fun TextCombinationPreview() {
    MaterialTheme {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
            Title(stringResource(id = R.string.intro_title), Modifier.fillMaxWidth())
            Text(stringResource(id = R.string.intro_subtitle))
        }
    }
}

/**
 * Shows IntroScreen with no-op actions and a bundled logo inside MaterialTheme, so it lays out
 * without any navigation behind it.
 */
@Composable
private fun IntroScreenPreview() {
    MaterialTheme {
        IntroScreen(
            helpAction = {},
            loginAuth0Action = {},
            loginWalletAction = {},
            signUpAction = {},
            logoId = R.drawable.book_logo5
        )
    }
}
