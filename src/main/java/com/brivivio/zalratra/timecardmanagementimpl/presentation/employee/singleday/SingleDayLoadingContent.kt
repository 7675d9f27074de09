/*
 * Draws a shimmering placeholder for the single-day screen while its data loads. It shows four
 * identical rows, each shaped like a list entry with a circular icon, a stretching label, a short
 * value and a small trailing box. It takes no parameters and holds no state, so callers only
 * decide when to show it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun LoadingContent() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row count is fixed at four and does not depend on how many entries will later
        // appear.
        repeat(times = 4) {
            Row(
                modifier = Modifier
                    .padding(spacing.space_xl)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PctyShimmerBox(
                    shape = CircleShape,
                    modifier = Modifier.size(32.dp),
                )
                // weight(1f) gives this bar all width left after the fixed-size boxes, so the row
                // fills the available width on any screen.
                PctyShimmerBox(
                    shape = MaterialTheme.shapes.medium,
                    modifier = Modifier
                        .height(21.dp)
                        .weight(1f),
                )
                // The 60.dp start padding keeps a gap between the stretching bar and this 44 by 21
                // dp box, pushing the box toward the row end.
                PctyShimmerBox(
                    shape = MaterialTheme.shapes.medium,
                    modifier = Modifier
                        .padding(start = 60.dp)
                        .size(width = 44.dp, height = 21.dp),
                )
                PctyShimmerBox(
                    shape = MaterialTheme.shapes.medium,
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }
}

/**
 * The preview wraps the content in LegacyBrivivioTheme so that MaterialTheme.shapes, read inside,
 * resolves from a surrounding theme.
 */
@Preview
@Composable
private fun SingleDayLoadingContentPreview() {
    LegacyBrivivioTheme {
        LoadingContent()
    }
}
