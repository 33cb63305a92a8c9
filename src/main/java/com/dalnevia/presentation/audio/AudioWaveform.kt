/*
 * Draws a tappable waveform seek bar in Compose. onSizeChanged writes the canvas size into two int
 * states, which fix how many spikes fit. The amplitudes are passed through chunkToSize or
 * fillToSize to reach that count, normalized to the height, and remembered until those inputs
 * change. drawSpikes runs twice, the second pass clipped at the played fraction, while touches
 * flow back as a 0..1 fraction.
 */
package com.dalnevia.presentation.audio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws the amplitudes as rounded spikes fitted to the width, the played part (progress, 0..1)
 * in progressBrush. Tapping or dragging reports the touched fraction through onProgressChange.
 */
@Composable
fun AudioWaveform(
    amplitudes: List<Int>,
    progress: Float,
    onProgressChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    waveformBrush: Brush = SolidColor(Color.White.copy(alpha = 0.5f)),
    progressBrush: Brush = SolidColor(Color.White),
    waveformAlignment: WaveformAlignment = WaveformAlignment.Center,
    amplitudeType: AmplitudeType = AmplitudeType.Avg,
    spikeWidth: Dp = 3.dp,
    spikePadding: Dp = 2.dp,
    spikeRadius: Dp = 2.dp,
    onProgressChangeFinished: (() -> Unit)? = null,
) {
    // Both pointerInput blocks are keyed on Unit and never restart, so they reach the latest
    // callbacks through these states.
    val onChange by rememberUpdatedState(onProgressChange)
    val onFinished by rememberUpdatedState(onProgressChangeFinished)
    // Both start at 0, so the first composition has no spikes until onSizeChanged triggers a
    // recomposition.
    val width = remember { mutableIntStateOf(0) }
    val height = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    val spikeWidthPx = with(density) { spikeWidth.toPx() }
    val spikePaddingPx = with(density) { spikePadding.toPx() }
    val spikeRadiusPx = with(density) { spikeRadius.toPx() }
    // Whole spike-plus-gap slots, truncated: at density 1, 300 px with 3 dp spikes and 2 dp gaps
    // gives 60.
    val spikeCount = (width.intValue / (spikeWidthPx + spikePaddingPx)).toInt()
    // Heights in pixels, one per spike.
    val spikes = remember(amplitudes, spikeCount, height.intValue, amplitudeType) {
        if (amplitudes.isEmpty() || spikeCount <= 0) {
            emptyList()
        } else {
            val transform: (List<Float>) -> Float = when (amplitudeType) {
                AmplitudeType.Avg -> { chunk -> chunk.average().toFloat() }
                AmplitudeType.Min -> { chunk -> chunk.min() }
                AmplitudeType.Max -> { chunk -> chunk.max() }
            }
            val values = amplitudes.map { it.toFloat() }
            // At least as many values as spikes uses chunkToSize, fewer uses fillToSize; 500
            // amplitudes over 60 spikes takes chunkToSize.
            val fitted = if (values.size >= spikeCount) values.chunkToSize(spikeCount, transform)
            else values.fillToSize(spikeCount, transform)
            // The height is floored at spikeWidthPx so the second argument never falls below the
            // first, even on a very short canvas.
            fitted.normalize(spikeWidthPx, height.intValue.toFloat().coerceAtLeast(spikeWidthPx))
        }
    }
    Canvas(
        modifier = modifier
            .onSizeChanged {
                width.intValue = it.width
                height.intValue = it.height
            }
            .pointerInput(Unit) {
                // A tap at x = 75 on a 300 px canvas reports 0.25 and finishes at once, a tap
                // being a whole gesture.
                detectTapGestures { offset ->
                    onChange((offset.x / size.width).coerceIn(0f, 1f))
                    onFinished?.invoke()
                }
            }
            .pointerInput(Unit) {
                // Each drag movement reports a fraction, consuming the change so enclosing
                // handlers skip it; the finish callback waits for the drag end.
                detectHorizontalDragGestures(
                    onDragEnd = { onFinished?.invoke() }
                ) { change, _ ->
                    change.consume()
                    onChange((change.position.x / size.width).coerceIn(0f, 1f))
                }
            }
    ) {
        drawSpikes(spikes, waveformBrush, spikeWidthPx, spikePaddingPx, spikeRadiusPx, waveformAlignment)
        // Repaints just the played width in progressBrush, splitting a spike at the edge; progress
        // 0.25 on 300 px clips at x = 75.
        clipRect(right = size.width * progress.coerceIn(0f, 1f)) {
            drawSpikes(spikes, progressBrush, spikeWidthPx, spikePaddingPx, spikeRadiusPx, waveformAlignment)
        }
    }
}

/**
 * Spike i starts at x = i × (width + padding), so index 2 with 3 px and 2 px starts at 10;
 * centered, 20 px in 48 px has top 14.
 */
private fun DrawScope.drawSpikes(
    spikes: List<Float>,
    brush: Brush,
    spikeWidth: Float,
    spikePadding: Float,
    spikeRadius: Float,
    alignment: WaveformAlignment,
) {
    spikes.forEachIndexed { index, spikeHeight ->
        val top = when (alignment) {
            WaveformAlignment.Top -> 0f
            WaveformAlignment.Center -> (size.height - spikeHeight) / 2
            WaveformAlignment.Bottom -> size.height - spikeHeight
        }
        drawRoundRect(
            brush = brush,
            topLeft = Offset(index * (spikeWidth + spikePadding), top),
            size = Size(spikeWidth, spikeHeight),
            cornerRadius = CornerRadius(spikeRadius, spikeRadius)
        )
    }
}
