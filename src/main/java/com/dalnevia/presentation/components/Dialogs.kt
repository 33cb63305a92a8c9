/*
 * Shows a confirmation dialog for deleting an account: a card with an image, a title, a
 * description and two buttons. CustomDialog hosts CustomDialogUI inside a platform Dialog, and
 * both share one MutableState<Boolean> with the caller. Every way out of the dialog (dismissing
 * it, pressing cancel or pressing delete) writes false to that state. None writes true, so opening
 * the dialog is left to the caller. Only the delete button also runs deleteAction.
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
fun CustomDialog(placeholderImage: Int, openDialogCustom: MutableState<Boolean>, deleteAction: () -> Unit) {
    // Dismissing by tapping outside or pressing back only clears the flag, so deleteAction never
    // runs on this path.
    Dialog(onDismissRequest = { openDialogCustom.value = false }) {
        CustomDialogUI(placeholderImage = placeholderImage, openDialogCustom = openDialogCustom, deleteAction = deleteAction)
    }
}

/**
 * Layout for the dialog
 */
@Composable
fun CustomDialogUI(
    placeholderImage: Int,
    modifier: Modifier = Modifier,
    openDialogCustom: MutableState<Boolean>,
    deleteAction: () -> Unit
) {
    // The padding is chained onto the caller's modifier rather than replacing it, giving 10 dp at
    // the sides, 5 dp on top and 10 dp below.
    Card(
        modifier = modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 10.dp),
        shape = RoundedCornerShape(10.dp),
        elevation = 8.dp
    ) {
        // The image box is a fixed 70 dp high after 35 dp of top padding, and Fit scales the
        // drawable into that box while keeping its aspect ratio.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Customized image with the Painter class
            Image(
                painter = painterResource(
                    id = placeholderImage
                ),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                        .padding(top = 35.dp)
                        .height(70.dp)
                        .fillMaxWidth()
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(16.dp)
            ) {
                // The title is capped at two lines and ends in an ellipsis if longer, while the
                // description below has no line limit and wraps freely.
                Text(
                    text = stringResource(R.string.dialog_delete_account_title),
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Text(
                    text = stringResource(R.string.dialog_delete_account_description),
                    modifier = Modifier
                        .padding(start = 25.dp, end = 25.dp, top = 10.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }
            // SpaceAround gives each of the two buttons equal space on both sides across the full
            // width.
            Row(
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
            ) {
                // Cancel behaves like a dismiss and only clears the flag.
                TextButton(
                    onClick = {
                      openDialogCustom.value = false
                    }
                ) {
                    Text(text = stringResource(R.string.action_cancel))
                }
                // The flag is cleared before deleteAction is called, so the close request is
                // recorded whatever the action then does.
                TextButton(
                    onClick = {
                        openDialogCustom.value = false
                        deleteAction()
                    }
                ) {
                    Text(text = stringResource(R.string.action_delete))
                }
            }
        }
    }
}

/**
 * Preview of the dialog
 */
@Preview
@Composable
fun MyDialogUIPreview() {
    // A fresh state set to true is enough here, since the preview never handles a button press.
    CustomDialogUI(
        placeholderImage = R.drawable.no_cover,
        openDialogCustom = mutableStateOf(true),
        deleteAction = {}
    )
}
