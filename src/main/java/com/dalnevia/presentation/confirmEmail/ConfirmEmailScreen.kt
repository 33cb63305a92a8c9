/*
 * Builds a Compose screen that tells the user a login link was emailed, along with color and text
 * helpers for that style. ConfirmEmailScreen hands its arguments on unchanged to ConfirmEmailPage.
 * ConfirmEmailPage lays out a logo and centered white message lines in a weighted column, with
 * more text and spacers pinned below it. buttonColors and buttonTransparentColors wrap
 * ButtonDefaults.buttonColors with preset defaults for solid and transparent buttons.
 * DiagonalGradientBackground fills its space with a two-color linear gradient.
 */
package com.dalnevia.presentation.confirmEmail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Passes every argument, in the same order, to ConfirmEmailPage. Callers supply four action
 * lambdas and a drawable resource id for the logo, which must name a real drawable or
 * painterResource fails.
 */
@Composable
fun ConfirmEmailScreen(
    loginAction: () -> Unit,
    loginWalletAction: () -> Unit,
    loginAuth0Action: () -> Unit,
    helpAction: () -> Unit,
    @DrawableRes logoId: Int,
    modifier: Modifier = Modifier
) {
    ConfirmEmailPage(
        loginAction,
        loginWalletAction,
        loginAuth0Action,
        helpAction,
        logoId,
        modifier
    )
}


/**
 * The caller's modifier is not applied to the outer Box. Each child chains its own size modifiers
 * onto that same modifier, so whatever it carries is repeated on the logo, every Text and every
 * Spacer.
 */
@Composable
fun ConfirmEmailPage(
    loginAction: () -> Unit,
    loginWalletAction: () -> Unit,
    loginAuth0Action: () -> Unit,
    helpAction: () -> Unit,
    @DrawableRes logoId: Int,
    modifier: Modifier
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The inner column's weight(1f) takes all leftover height, so SpaceBetween has no free
        // space to share. The trailing texts and spacers therefore sit at the bottom of the
        // screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The weighted column fills the height that the bottom items leave over and centers
            // the logo and message vertically within it.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // A null contentDescription makes accessibility services skip the logo as
                // decorative.
                Image(
                    painterResource(logoId), contentDescription = null, modifier = modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )

                Text(
                    text = "We sent an email to",
                    modifier = modifier.fillMaxWidth(),
                    color = White,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                )
                Text(
                    text = "user@mail.example",
                    modifier = modifier.fillMaxWidth(),
                    color = White,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                )
                Text(
                    text = "with a link you can tap to login.",
                    modifier = modifier.fillMaxWidth(),
                    color = White,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                )
                Text(
                    text = "Be sure to tap the link using this device.",
                    modifier = modifier.fillMaxWidth(),
                    color = White,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                )
            }
            Text(
                text = "Didn't get the email?",
                modifier = modifier.fillMaxWidth(),
                color = White,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
            )
            Spacer(modifier.height(15.dp))
            Text(
                text = "Didn't get the email?",
                modifier = modifier.fillMaxWidth(),
                color = White,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
            )
            // Together with the next spacer, this leaves a 50dp gap (15 + 35) under the last text.
            Spacer(modifier.height(15.dp))
            Spacer(modifier.height(35.dp))
        }
    }
}

/**
 * No color is passed, so the Text takes its color from the style or the ambient content color
 * instead of the white used on the page.
 */
@Composable
private fun Title(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text, modifier = modifier,
        fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h4
    )
}

/**
 * Defaults to a white background with black content. The disabled background blends onSurface at
 * 12% alpha over surface with compositeOver, so the result is opaque and does not let the layer
 * beneath show through.
 */
@Composable
fun buttonColors(
    backgroundColor: Color = White,
    contentColor: Color = Color.Black,
    disabledBackgroundColor: Color = MaterialTheme.colors.onSurface
        .copy(alpha = 0.12f)
        .compositeOver(MaterialTheme.colors.surface),
    disabledContentColor: Color = MaterialTheme.colors.onSurface
        .copy(alpha = ContentAlpha.disabled)
): ButtonColors = ButtonDefaults.buttonColors(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor
)
/**
 * The background stays transparent whether the button is enabled or disabled. Only the content
 * changes, from white to white at ContentAlpha.disabled alpha.
 */
@Composable
fun buttonTransparentColors(
    backgroundColor: Color = Transparent,
    contentColor: Color = White,
    disabledBackgroundColor: Color = Transparent,
    disabledContentColor: Color = White.copy(alpha = ContentAlpha.disabled)
): ButtonColors = ButtonDefaults.buttonColors(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor
)

/**
 * The gradient runs from Offset(0, 0) to Offset.Infinite, which linearGradient resolves to the
 * bottom-right corner of the drawn area, giving a top-left to bottom-right diagonal. The Text uses
 * the Box's default top-start alignment.
 */
@Composable
fun DiagonalGradientBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(Color(0xFF0074B6), Color(0xFF11E4EA)),
                    start = androidx.compose.ui.geometry.Offset(0f, 0f),
                    end = androidx.compose.ui.geometry.Offset.Infinite
                )
            )
    ) {
        Text(text = "Hello, World!")
    }
}

/**
 * Like Title, but uses h6 and normal weight, so it reads as secondary text under a heading.
 */
@Composable
private fun Subtitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text, modifier = modifier,
        fontWeight = FontWeight.Normal, textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h6
    )
}

@Composable
@Preview
private fun ConfirmEmailScreenPreview() {
    MaterialTheme {
    }
}
