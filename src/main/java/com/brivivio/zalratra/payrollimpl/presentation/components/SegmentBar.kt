/*
 * Draws a full-width, 8dp-high horizontal bar split into rounded, colored segments whose widths
 * are proportional to each item's value, plus a shimmer placeholder of the same height for loading
 * states.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun SegmentBar(
    bars: List<SegmentBarItem>,
    modifier: Modifier = Modifier,
) {
    // Gaps go only between segments, so n segments lose n-1 gaps before the weights share the
    // remaining width.
    val arrangement = Arrangement.spacedBy(space = spacing.space_xxs)

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.Top,
    ) {
        bars.forEach {
            Box(
                modifier = Modifier
                    .weight(weight = it.value)
                    .height(height = 8.dp)
                    .clip(shape = RoundedCornerShape(percent = 50))
                    .background(color = it.color),
            )
        }
    }
}

@Composable
fun SegmentBarSkeletonLoading(
    modifier: Modifier = Modifier,
) {
    PctyShimmerBox(
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp),
        cornerRadiusPercent = 100,
        background = legacyGraphite400
    )
}

@Composable
private fun SegmentBarPreview() {
    LegacyBrivivioTheme {

    }
}

@Composable
private fun SegmentBarSkeletonLoadingPreview() {
    LegacyBrivivioTheme {

    }
}
