/*
 * Shows a logout confirmation as a card in a modal dialog. LogoutDialog wraps LogoutDialogUI in a
 * Compose Dialog, and both take the caller's MutableState<Boolean>. This code writes false to that
 * state but never reads it, so the caller must stop composing LogoutDialog once the value turns
 * false. Dismissing the dialog or pressing either button clears the flag. Only the confirm button
 * then calls logoutAction.
 */
package com.dalnevia.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.dalnevia.presentation.R

@Composable
fun LogoutDialog(
    @DrawableRes placeholderImage: Int,
    openDialogCustom: MutableState<Boolean>,
    logoutAction: () -> Unit
) {
    // Dialog calls onDismissRequest on a back press or a tap outside the card, and this handler
    // only clears the shared flag.
    Dialog(
        onDismissRequest = {
            openDialogCustom.value = false
        }
    ) {
        LogoutDialogUI(
            placeholderImage = placeholderImage,
            openDialogCustom = openDialogCustom,
            logoutAction = logoutAction
        )
    }
}

/**
 * Draws just the card, without a dialog window, so it can be composed inside Dialog or directly,
 * as the preview does.
 */
@Composable
fun LogoutDialogUI(
    @DrawableRes placeholderImage: Int,
    modifier: Modifier = Modifier,
    openDialogCustom: MutableState<Boolean>,
    logoutAction: () -> Unit
) {
    val shape = RoundedCornerShape(10.dp)
    // The caller's modifier gets this outer padding before the Card applies its shape and
    // elevation.
    Card(
        modifier = modifier.padding(
            start = 10.dp,
            top = 5.dp,
            end = 10.dp,
            bottom = 10.dp
        ),
        shape = shape,
        elevation = 8.dp,
    ) {
        Column {
            Image(
                painter = painterResource(id = placeholderImage),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 35.dp)
                    .height(70.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.Fit,
            )
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                // The title is capped at two lines and ends in an ellipsis when longer, while the
                // description below it has no line limit.
                Text(
                    text = stringResource(R.string.dialog_logout_title),
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.h6
                )

                Text(
                    text = stringResource(R.string.dialog_logout_description),
                    modifier = Modifier
                        .padding(start = 25.dp, top = 10.dp, end = 25.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }

            // SpaceAround puts equal space on each side of the two buttons, so they spread across
            // the card's width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {

                // This button closes the dialog without logging out.
                TextButton(
                    onClick = {
                        openDialogCustom.value = false
                    }) {
                    // Here "this" is the RowScope that TextButton gives its content lambda.
                    LogoutDialogLabels.notNow(this)
                }

                // The flag is cleared before logoutAction runs, so the dialog is already marked
                // closed when the action starts.
                TextButton(
                    onClick = {
                        openDialogCustom.value = false
                        logoutAction()
                    }) {
                    LogoutDialogLabels.yes(this)
                }
            }
        }
    }
}

@Preview
@Composable
fun LogoutDialogUIPreview() {
    // The preview uses a plain state that is not remembered, so button clicks in the preview
    // change nothing on screen.
    LogoutDialogUI(
        placeholderImage = R.drawable.no_cover,
        openDialogCustom = mutableStateOf(true),
        logoutAction = {}
    )
}
