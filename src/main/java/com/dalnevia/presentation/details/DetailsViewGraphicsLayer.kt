/*
 * Configures a graphics layer to clip its content to a shape with zero-radius corners, so drawing
 * stays inside the layer bounds.
 */
package com.dalnevia.presentation.details

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

internal object DetailsViewGraphicsLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.apply {
            shape = RoundedCornerShape(0.dp)
            clip = true
        }
    }

}
