/*
 * Draws a filled circle of the given color, sized by default from a shared dimension resource.
 */
package com.brivivio.zalratra.punch.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.corepresentation.R

@Composable
fun ColoredDot(
    color: Color,
    modifier: Modifier = Modifier,
    size: Dp = dimensionResource(R.dimen.dimen_4)
) {
    // Modifier order matters: the caller's modifier runs first, then the size is fixed and the
    // shape clipped to a circle, so the background painted last fills only the circle.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(color)
    )
}
