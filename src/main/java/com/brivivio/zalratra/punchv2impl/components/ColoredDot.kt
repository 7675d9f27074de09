/*
 * Draws a solid circle in the given color at the caller's size, falling back to the small icon
 * size when no size is passed.
 */
package com.brivivio.zalratra.punchv2impl.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

@Composable
fun ColoredDot(
    color: Color,
    modifier: Modifier = Modifier,
    size: Dp = PctyIconSize.Sm.value,
) {
    // Order matters: the size is fixed first, then clipping to a circle limits the background to
    // that circle; painting the background before the clip would fill a square.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(color),
    )
}
