/*
 * Draws a placeholder row for a selection that is still loading. It is a full-width bar of fixed
 * height on the theme's surface color. It holds one grey shimmer box of caller-chosen width and,
 * only when asked, a second 80dp box.
 */
package com.brivivio.zalratra.costcentersapi.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBarHeight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun LoadingSelectionRow(width: Dp = 120.dp, showSecondaryShimmer: Boolean = false) {
    // Background comes before padding, so the padded area is filled too. Height comes before
    // padding, so the padding sits inside the fixed bar height and does not add to it.
    Row(
        modifier = Modifier
            .background(color = MaterialTheme.colors.surface)
            .height(LegacyBarHeight.m48)
            .fillMaxWidth()
            .padding(all = spacing.space_xl),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The width defaults to 120dp and the height is always 20dp, so only the length of the
        // primary placeholder varies.
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier.size(width = width, height = 20.dp),
            background = legacyGraphite300,
        )

        // With SpaceBetween, this second box is pushed to the far end. When it is absent, the
        // single box stays at the start.
        if (showSecondaryShimmer) {
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier.size(width = 80.dp, height = 20.dp),
                background = legacyGraphite300,
            )
        }
    }
}

@Preview
@Composable
private fun LoadingSelectionRowPreview() {
    LegacyBrivivioTheme {
        // Renders the defaults: one 120dp shimmer and no secondary box.
        LoadingSelectionRow()
    }
}
