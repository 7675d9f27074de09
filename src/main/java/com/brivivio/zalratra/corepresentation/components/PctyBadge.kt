/*
 * Draws a fixed 8dp colored dot as one empty Box whose look comes entirely from its modifier
 * chain. Callers may override shape, color and padding, but not the size.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Defaults are evaluated at each call, so the shape follows the current MaterialTheme and the
 * padding applies the spacing value only on the left and right.
 */
@Composable
fun PctyBadge(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    color: Color = legacyErrorMediumRed,
    values: PaddingValues = PaddingValues(
        horizontal = spacing.space_sm
    )
) {
    // Background comes before size in the chain, so the colored shape fills the whole 8dp square
    // whatever padding follows.
    Box(
        modifier = modifier
            .background(
                shape = shape, 
                color = color
            )
            .size(8.dp)
            .padding(values)
            .clip(shape)
    )
}

@Preview(showBackground = true)
@Composable
private fun PctyBadgePreview() {
    // The theme wrapper supplies the MaterialTheme shapes that the default shape reads.
    LegacyBrivivioTheme {
        PctyBadge()
    }
}
