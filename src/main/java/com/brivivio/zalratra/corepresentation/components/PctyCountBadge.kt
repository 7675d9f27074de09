/*
 * Renders an integer count as short text centered inside a padded, shaped and colored box,
 * shortening large values before display; the three previews show the same badge inside the legacy
 * theme for a typical, a capped and a zero count.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCountBadge
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Any count below 100 prints as is, so 99 shows "99" and a negative value such as -3 shows "-3";
 * 100 or more shows "99+".
 */
@Composable
fun PctyCountBadge(
    count: Int,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    style: TextStyle = legacyCountBadge,
    color: Color = legacyTextWhite,
    backgroundColor: Color = legacyErrorMediumRed,
    padding: PaddingValues = PaddingValues(horizontal = spacing.space_sm)
) {
    // Counts of 100 and above are capped
    val displayCount = if (count < 100) count.toString() else "99+"

    // Because background comes before padding, the fill also covers the padding area, while the
    // clip after padding applies only to the inner content.
    Box(
        modifier = modifier
            .background(backgroundColor, shape)
            .padding(padding)
            .clip(shape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = displayCount,
            color = color,
            style = style
        )
    }
}

@Preview(name = "PctyCountBadge")
@Composable
private fun PctyCountBadge5Preview() {
    LegacyBrivivioTheme {
        PctyCountBadge(count = 5)
    }
}

@Preview(name = "PctyCountBadge")
@Composable
private fun PctyCountBadge100Preview() {
    LegacyBrivivioTheme {
        // Count 100 reaches the cap and shows "99+".
        PctyCountBadge(count = 100)
    }
}

@Preview(name = "PctyCountBadge")
@Composable
private fun PctyCountBadge0Preview() {
    LegacyBrivivioTheme {
        // Zero still draws a badge showing "0", since nothing here hides an empty count.
        PctyCountBadge(count = 0)
    }
}
