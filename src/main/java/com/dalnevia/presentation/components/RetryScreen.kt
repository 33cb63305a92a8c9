/*
 * Full-screen message view with an optional action. A column fills the space, pads it by 16dp and
 * centres its content both ways. It holds the message as centred body text and, only when a retry
 * callback is given, a button under it that calls that callback.
 */
package com.dalnevia.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalnevia.presentation.R

/**
 * Shows the message; the Retry button appears only when there is an action to run.
 */
@Composable
fun RetryScreen(message: String, retryAction: (() -> Unit)?, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so fillMaxSize and the 16dp padding are applied after
    // anything it already sets.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        if (retryAction != null) {
            // Inside the null check the nullable lambda is smart-cast and passed straight as
            // onClick, so each tap calls it directly.
            Button(onClick = retryAction, modifier = Modifier.padding(top = 16.dp)) {
                Text(text = stringResource(R.string.retry))
            }
        }
    }
}
