package com.brivivio.zalratra.signatureimpl.presentation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import com.brivivio.zalratra.corepresentation.isPortrait

/**
 * Lays [content] out in landscape whatever the device orientation. In portrait the content is
 * measured with width and height swapped and drawn turned by 90 degrees; the rotation it is drawn
 * with is handed to [content], so touch input can be turned the same way.
 */
@Composable
fun EnforcedLandscapeLayout(
    content: @Composable (rotation: Float) -> Unit,
) {
    val rotation = if (isPortrait()) 90f else 0f
    if (rotation == 0f) {
        content(rotation)
        return
    }
    Layout(
        content = { content(rotation) },
        modifier = Modifier.fillMaxSize(),
    ) { measurables, constraints ->
        val swappedConstraints = Constraints(
            minWidth = constraints.minHeight,
            maxWidth = constraints.maxHeight,
            minHeight = constraints.minWidth,
            maxHeight = constraints.maxWidth,
        )
        val placeables = measurables.map { it.measure(swappedConstraints) }
        layout(constraints.maxWidth, constraints.maxHeight) {
            placeables.forEach { placeable ->
                // Centred before turning, so the turned content fills the portrait screen.
                placeable.placeWithLayer(
                    x = (constraints.maxWidth - placeable.width) / 2,
                    y = (constraints.maxHeight - placeable.height) / 2,
                ) {
                    rotationZ = rotation
                }
            }
        }
    }
}
