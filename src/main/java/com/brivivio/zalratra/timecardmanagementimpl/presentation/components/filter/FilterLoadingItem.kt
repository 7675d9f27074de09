/*
 * Draws a placeholder skeleton of the filter list while filters load. It is a column of three
 * shimmering rows. Each row has a text-sized shimmer on the left and a 24 dp square shimmer pushed
 * to the right edge, followed by a divider. A preview renders it in the legacy theme.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun FilterLoadingItems(modifier: Modifier = Modifier) {
    // Both shimmer boxes share this radius so their corners match. The first box takes it inside a
    // RoundedCornerShape and the second as its cornerRadius argument.
    val radius = 3.dp
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Three placeholder rows shown while the filters load
        repeat(times = 3) {
            // Each row fills the width and gets space_xl padding on all sides, so the rows keep
            // the spacing of real filter entries.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spacing.space_xl),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PctyShimmerBox(
                    shape = RoundedCornerShape(radius),
                    background = legacyGraphite200,
                ) {
                    // Placeholder text that gives the shimmer box its size.
                    Text(
                        text = "Requires Approval",
                        style = MaterialTheme.typography.h6,
                    )
                }

                // The weighted spacer takes all leftover width, so the 24 dp box sits at the row's
                // end however wide the text placeholder is.
                Spacer(modifier = Modifier.weight(1f))

                PctyShimmerBox(
                    cornerRadius = radius,
                    modifier = Modifier.size(24.dp),
                    background = legacyGraphite300,
                )
            }
            // Because the divider is inside repeat, one follows every row, including the last.
            Divider()
        }
    }
}

@Preview
@Composable
private fun FiltersLoadingContentPreview() {
    LegacyBrivivioTheme {
        FilterLoadingItems()
    }
}
