package com.dalnevia.presentation.media

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.dalnevia.presentation.R

/**
 * The rewind button's icon; seconds is how far it jumps back.
 */
@Composable
fun rewindIcon(seconds: Int) {
    Icon(
        painter = painterResource(R.drawable.ic_player_backward),
        contentDescription = "-$seconds s",
        tint = colorResource(id = R.color.white)
    )
}

/**
 * Pause while playing, play otherwise.
 */
@Composable
fun playPauseIcon(isPlaying: Boolean) {
    Icon(
        painter = painterResource(if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play),
        contentDescription = if (isPlaying) "pause" else "play",
        tint = colorResource(id = R.color.white)
    )
}

/**
 * The fast-forward button's icon; seconds is how far it jumps ahead.
 */
@Composable
fun fastForwardIcon(seconds: Int) {
    Icon(
        painter = painterResource(R.drawable.ic_player_forward),
        contentDescription = "+$seconds s",
        tint = colorResource(id = R.color.white)
    )
}

/**
 * One menu entry per label. Choosing one selects its index, closes the menu and applies the speed
 * at the same index.
 */
@Composable
fun speedMenuItems(
    labels: List<String>,
    selectedIndex: MutableIntState,
    dropDownVisible: MutableState<Boolean>,
    onSpeed: (Float) -> Unit,
    speeds: List<Float>,
) {
    labels.forEachIndexed { index, label ->
        DropdownMenuItem(
            text = {
                Text(
                    text = label,
                    color = colorResource(id = if (index == selectedIndex.intValue) R.color.white else R.color.white_500)
                )
            },
            onClick = {
                selectedIndex.intValue = index
                dropDownVisible.value = false
                onSpeed(speeds[index])
            }
        )
    }
}
