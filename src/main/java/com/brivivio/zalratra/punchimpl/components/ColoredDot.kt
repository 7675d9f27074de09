/*
 * Draws a filled circle of one color, sized by default to the small icon size.
 */
package com.brivivio.zalratra.punchimpl.components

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
    // The caller's modifier comes first, then size, then the circular clip, so the background
    // paints only inside the circle rather than filling the square box.
    Box(
        modifier = modifier
            .size(size)
            .clip(shape = CircleShape)
            .background(color)
    )
}
