/*
 * Shows a modal notice about an expired authorization, built from string resources, inside a
 * Compose dialog. ExpiredDialog hosts ExpiredDialogUI in a Dialog. Both dismissing from outside
 * and pressing the card's button end the same way: the shared MutableState flag is set to false,
 * then deleteAction runs. Neither composable reads that flag, so the dialog closes only when the
 * caller stops composing it after the flag turns false.
 */
package com.dalnevia.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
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

/**
 * Wraps the card in a platform dialog; a back press or tap outside fires onDismissRequest, which
 * clears the flag before calling deleteAction, matching the button path.
 */
@Composable
fun ExpiredDialog(
    placeholderImage: Int,
    openDialogCustom: MutableState<Boolean>,
    deleteAction: () -> Unit
) {
    Dialog(onDismissRequest = {
        openDialogCustom.value = false
        deleteAction()
    }) {
        ExpiredDialogUI(
            placeholderImage, openDialogCustom = openDialogCustom,
            deleteAction = deleteAction
        )
    }
}

@Composable
fun ExpiredDialogUI(
    placeholderImage: Int,
    modifier: Modifier = Modifier,
    openDialogCustom: MutableState<Boolean>,
    deleteAction: () -> Unit
) {
    // With start named first, the following positional values fill top, end and bottom, giving
    // 10dp start, 5dp top, 10dp end and 10dp bottom.
    Card(
        modifier = Modifier.padding(start = 10.dp, 5.dp, 10.dp, 10.dp),
        shape = RoundedCornerShape(10.dp),
        elevation = 8.dp
    ) {
        Column() {

            // The image id comes from the caller; it is drawn 70dp tall across the full width,
            // scaled with Fit so its aspect ratio holds, and has no content description.
            Image(
                painter = painterResource(id = placeholderImage),
                contentDescription = null, modifier = Modifier
                    .padding(top = 35.dp)
                    .height(70.dp)
                    .fillMaxWidth(), contentScale = ContentScale.Fit
            )

            Column(modifier = Modifier.padding(16.dp)) {

                // The title is capped at two lines and ends with an ellipsis if longer, while the
                // description below has no line limit.
                Text(
                    text = stringResource(id = R.string.dialog_auth_expired_title),
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.h6
                )

                Text(
                    text = stringResource(id = R.string.dialog_auth_expired_description),
                    modifier = Modifier
                        .padding(start = 25.dp, top = 10.dp, end = 25.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }

            // Clicking repeats the dismiss sequence so both exits behave alike; the label content
            // comes from ExpiredDialogLabels.accept, which receives the button's RowScope.
            TextButton(
                onClick = {
                    openDialogCustom.value = false
                    deleteAction()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .align(alignment = Alignment.CenterHorizontally)
            ) { ExpiredDialogLabels.accept(this) }
        }

    }
}

/**
 * Renders the card without a Dialog wrapper, with a no-op action and a flag that starts as true.
 */
@Preview(name = "Expired Dialog")
@Composable
fun MyExpiredDialogUIPreview() {
    ExpiredDialogUI(
        0,
        deleteAction = {}, openDialogCustom = mutableStateOf(true)
    )
}
