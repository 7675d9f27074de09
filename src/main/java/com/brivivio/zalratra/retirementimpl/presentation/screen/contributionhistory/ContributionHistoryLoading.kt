/*
 * Draws a fixed placeholder for the contribution history screen while its data loads. It shows a
 * 40dp header band with a divider along its bottom edge, then ten identical placeholder rows
 * stacked beneath it. Each row pairs two shimmer bars side by side and ends with a full-width
 * divider. Neither composable takes parameters or holds state, so the layout never varies.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun ContributionHistoryLoading() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header band keeps a fixed 40dp height, and the divider is aligned to its bottom
        // centre so it draws inside the band along its lower edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(
                    color = legacyGraphite100,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = legacyDividerColor,
            )
        }

        // display a few items representing loading data
        for (i in 0 until 10) {
            ContributionItemLoadingPlaceholder()
        }
    }
}

@Composable
fun ContributionItemLoadingPlaceholder() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Child weights 1, 0.5 and 0.5 sum to 2, so after padding the left bar takes half the
        // width, the spacer a quarter and the right bar a quarter; for 300dp that is 150, 75 and
        // 75dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(legacyGraphite200)
                .padding(
                    horizontal = spacing.space_xl,
                    vertical = spacing.space_lg,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Arguments are positional: corner radius, modifier, then colour; the two bars use
            // different graphite colours.
            PctyShimmerBox(
                borders.radius.sm,
                Modifier
                    .weight(1f)
                    .height(22.dp),
                legacyGraphite400,
            )
            Spacer(modifier = Modifier.weight(.5f))
            PctyShimmerBox(
                borders.radius.sm,
                Modifier
                    .weight(.5f)
                    .height(22.dp),
                legacyGraphite300,
            )
        }

        // Sits below the padded row so consecutive placeholders are separated by a line.
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            color = legacyDividerColor,
        )
    }
}
