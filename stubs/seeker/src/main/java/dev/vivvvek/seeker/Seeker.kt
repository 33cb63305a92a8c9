/*
 * Stand-in for the Seeker library (dev.vivvvek.seeker), which no registry here serves. Written
 * from the app's calls (media/ExoplayerView.kt, audio/PlayerScreen.kt): Seeker(value, range,
 * bufferedValue, onValueChange, onValueChangeFinished, colors) and SeekerDefaults.seekerColors(
 * progressColor, bufferedColor, trackColor, trackStop, bufferedTickColor). A seek bar drawn on a
 * Canvas (track, buffered part, played part, thumb); tapping or dragging moves the value.
 */
package dev.vivvvek.seeker

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.dp

/**
 * The colours of a Seeker: played part (and thumb), buffered part, track, the stop at the track's
 * end and the tick at the buffered end.
 */
@Immutable
class SeekerColors(
    val progressColor: Color,
    val bufferedColor: Color,
    val trackColor: Color,
    val trackStop: Color,
    val bufferedTickColor: Color,
)

object SeekerDefaults {
    fun seekerColors(
        progressColor: Color = Color.White,
        bufferedColor: Color = Color.LightGray,
        trackColor: Color = Color.Gray,
        trackStop: Color = Color.Gray,
        bufferedTickColor: Color = Color.LightGray,
    ): SeekerColors = SeekerColors(progressColor, bufferedColor, trackColor, trackStop, bufferedTickColor)
}

/**
 * A seek bar over range. While the user taps or drags, onValueChange gets the value under the
 * finger; when the gesture ends, onValueChangeFinished is called.
 */
@Composable
fun Seeker(
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier,
    bufferedValue: Float = range.start,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null,
    colors: SeekerColors = SeekerDefaults.seekerColors(),
) {
    val onChange by rememberUpdatedState(onValueChange)
    val onFinished by rememberUpdatedState(onValueChangeFinished)
    val currentRange by rememberUpdatedState(range)
    val span = range.endInclusive - range.start
    fun fractionOf(v: Float) = if (span <= 0f) 0f else ((v - range.start) / span).coerceIn(0f, 1f)
    fun valueAt(x: Float, width: Int): Float {
        val fraction = if (width > 0) (x / width).coerceIn(0f, 1f) else 0f
        return currentRange.start + fraction * (currentRange.endInclusive - currentRange.start)
    }
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(24.dp)
            .semantics {
                progressBarRangeInfo = ProgressBarRangeInfo(value.coerceIn(range.start, range.endInclusive), range)
                setProgress { target ->
                    onChange(target.coerceIn(currentRange.start, currentRange.endInclusive))
                    onFinished?.invoke()
                    true
                }
            }
            .pointerInput(Unit) {
                detectTapGestures { offset ->
                    onChange(valueAt(offset.x, size.width))
                    onFinished?.invoke()
                }
            }
            .pointerInput(Unit) {
                detectHorizontalDragGestures(
                    onDragEnd = { onFinished?.invoke() },
                    onDragCancel = { onFinished?.invoke() }
                ) { change, _ ->
                    change.consume()
                    onChange(valueAt(change.position.x, size.width))
                }
            }
    ) {
        val trackHeight = 4.dp.toPx()
        val y = size.height / 2
        val start = Offset(0f, y)
        val bufferedX = fractionOf(bufferedValue) * size.width
        val progressX = fractionOf(value) * size.width
        drawLine(colors.trackColor, start, Offset(size.width, y), trackHeight, StrokeCap.Round)
        drawCircle(colors.trackStop, trackHeight, Offset(size.width, y))
        drawLine(colors.bufferedColor, start, Offset(bufferedX, y), trackHeight, StrokeCap.Round)
        drawCircle(colors.bufferedTickColor, trackHeight / 2, Offset(bufferedX, y))
        drawLine(colors.progressColor, start, Offset(progressX, y), trackHeight, StrokeCap.Round)
        drawCircle(colors.progressColor, 7.dp.toPx(), Offset(progressX, y))
    }
}
