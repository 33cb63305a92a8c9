/*
 * Shows an error dialog for a publication that failed to load, with a placeholder image, a title,
 * a description and Exit and Retry buttons. ReaderDialog hosts the card in a Compose Dialog, and
 * ReaderDialogUI draws the card itself. Both share the caller's openDialogCustom flag, and
 * dismissing, Exit and Retry each set it to false before calling their callback, so the caller's
 * state is already updated when its handler runs.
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
fun ReaderDialog(
  @DrawableRes placeholderImage: Int,
  openDialogCustom: MutableState<Boolean>,
  closeAction: () -> Unit,
  retryAction: () -> Unit
) {
  // A Dialog with default properties requests dismissal on back press or a tap outside the card.
  // Here that follows the same path as the Exit button: clear the flag, then call closeAction.
  Dialog(onDismissRequest = {
    openDialogCustom.value = false
    closeAction()
  }) {
    // The same state holder and callbacks are passed down so the buttons inside the card can close
    // the dialog without going through onDismissRequest.
    ReaderDialogUI(
      placeholderImage,
      openDialogCustom = openDialogCustom,
      closeAction = closeAction,
      retryAction = retryAction
    )
  }
}

@Composable
fun ReaderDialogUI(
  @DrawableRes placeholderImage: Int,
  modifier: Modifier = Modifier,
  openDialogCustom: MutableState<Boolean>,
  closeAction: () -> Unit,
  retryAction: () -> Unit
) {
  Card(
    modifier = Modifier.padding(
      start = 10.dp,
      top = 5.dp,
      end = 10.dp,
      bottom = 10.dp
    ),
    shape = RoundedCornerShape(10.dp),
    elevation = 8.dp
  ) {
    Column {
      // The image fills the width in a 70 dp tall box, and ContentScale.Fit scales it to fit
      // inside that box without cropping. A null contentDescription lets accessibility services
      // skip it as decorative.
      Image(
        painter = painterResource(id = placeholderImage),
        contentDescription = null,
        modifier = Modifier.padding(top = 35.dp).height(70.dp).fillMaxWidth(),
        contentScale = ContentScale.Fit
      )

      Column(
        modifier = Modifier.padding(16.dp)
      ) {
        // The title is capped at two lines and ends in an ellipsis if longer, so a long
        // translation cannot push the buttons down.
        Text(
          text = stringResource(id = R.string.dialog_error_load_publication_title),
          modifier = Modifier
            .padding(top = 5.dp)
            .fillMaxWidth(),
          textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
          style = MaterialTheme.typography.h6
        )

        Text(
          text = stringResource(id = R.string.dialog_error_load_publication_description),
          modifier = Modifier
            .padding(start = 25.dp, top = 10.dp, end = 25.dp)
            .fillMaxWidth(),
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.body1
        )
      }
      // SpaceAround gives each of the two buttons equal space on both sides across the full card
      // width.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 10.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
      ) {
        TextButton(
          onClick = {
            openDialogCustom.value = false
            closeAction()
          },
          content = {
            Text(stringResource(id = R.string.exit))
          }
        )
        // Retry calls only retryAction, not closeAction, so the caller can tell a retry apart from
        // an exit.
        TextButton(
          onClick = {
            openDialogCustom.value = false
            retryAction()
          },
          content = {
            Text(stringResource(id = R.string.retry))
          }
        )
      }
    }
  }
}

@Preview
@Composable
fun ReaderDialogUIPreview() {
  // The preview gets a fresh state holder set to true and no-op callbacks, so tapping the buttons
  // has no effect beyond the local flag.
  ReaderDialogUI(
    placeholderImage = 0,
    openDialogCustom = mutableStateOf(true),
    closeAction = { },
    retryAction = {}
  )
}
