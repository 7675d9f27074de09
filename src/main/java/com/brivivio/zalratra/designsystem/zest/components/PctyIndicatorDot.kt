package com.brivivio.zalratra.designsystem.zest.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Displays a colored indicator dot
 *
 * @param color The color of the indicator dot.
 * @param modifier The modifier to be applied to the layout.
 */
@Composable
fun PctyIndicatorDot(
    color: Color,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so any size it sets overrides the 8 dp
    // default.
    Box(
        modifier = modifier
            .size(8.dp)
            .background(color = color, shape = CircleShape)
    )
}

@Composable
private fun PctyIndicatorDotPreview() {
    PctyIndicatorDot(
        color = colors.background.info.primary
    )
}
