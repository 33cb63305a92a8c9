/*
 * Shows a modal confirmation before deleting an account: a thin Dialog wrapper hosts a card with
 * an image, a title, a description and two buttons. Both composables share one
 * MutableState<Boolean> that the caller owns. Dismissing the dialog, tapping "not now" and
 * confirming all set it to false, and only confirming also runs deleteAction. A Dialog stays on
 * screen while it is composed, so it closes only if the caller composes DeleteDialog based on that
 * flag.
 */
package com.dalnevia.presentation.components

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
fun DeleteDialog(
    placeholderImage: Int,
    openDialogCustom: MutableState<Boolean>,
    deleteAction: () -> Unit
) {
    // A back press or a tap outside the card dismisses the dialog, which only clears the flag and
    // never calls deleteAction.
    Dialog(
        onDismissRequest = { openDialogCustom.value = false }
    ) {
        DeleteDialogUI(
            placeholderImage = placeholderImage,
            openDialogCustom = openDialogCustom,
            deleteAction = deleteAction
        )
    }
}

/**
 * Holds the card content apart from the Dialog window, so it can be composed on its own, as the
 * preview does. It writes the shared flag but never reads it.
 */
@Composable
fun DeleteDialogUI(
    placeholderImage: Int,
    modifier: Modifier = Modifier,
    openDialogCustom: MutableState<Boolean>,
    deleteAction: () -> Unit
){
    Card(
        modifier = modifier
            .padding(10.dp, 5.dp, 10.dp, 10.dp),
        shape = RoundedCornerShape(10.dp),
        elevation = 8.dp
    ) {
        Column() {
            // The image is decorative, so its null contentDescription makes accessibility services
            // skip it. ContentScale.Fit scales it to fit the 70dp-high, full-width box without
            // cropping.
            Image(
                painter = painterResource(placeholderImage),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 35.dp)
                    .height(70.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.Fit
            )
            Column(modifier = Modifier.padding(16.dp)) {
                // The title is capped at two lines and cut with an ellipsis. The description below
                // has no line limit, so long text makes the card taller.
                Text(
                    text = stringResource(R.string.dialog_delete_account_title),
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.h6
                )

                Text(
                    text = stringResource(R.string.dialog_delete_account_description),
                    modifier = Modifier
                        .padding(start = 25.dp, top = 10.dp, end = 25.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }

            // SpaceAround puts equal space on both sides of each button, so the two buttons sit
            // evenly across the width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = { openDialogCustom.value = false }
                ) {
                    Text(text = stringResource(id = R.string.dialog_delete_account_not_now))
                }

                // The flag is cleared first, so the dialog is already marked closed when
                // deleteAction runs synchronously in the click handler.
                TextButton(
                    onClick = {
                        openDialogCustom.value = false
                        deleteAction()
                    }
                ) {
                    Text(text = stringResource(id = R.string.dialog_delete_account_delete))
                }
            }
        }
    }
}

@Preview
@Composable
fun DeleteDialogUIPreview() {
    // The state here is a fresh, unremembered value and deleteAction is empty, so taps on the
    // buttons in the preview have no visible effect.
    DeleteDialogUI(
        placeholderImage = R.drawable.no_cover,
        openDialogCustom = mutableStateOf(true),
        deleteAction = {}
    )
}
