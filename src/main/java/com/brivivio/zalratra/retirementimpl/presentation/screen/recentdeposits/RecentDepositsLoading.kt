/*
 * Draws a fixed skeleton for the recent deposits list while it loads: a grey 40dp header strip,
 * then ten identical shimmer rows stacked in one column. Each row has a wide shimmer bar on the
 * left and a narrower one on the right, with empty space between them. Neither composable takes
 * parameters or reads state, so the skeleton looks the same every time.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.theme.DividerColor
import com.brivivio.zalratra.corepresentation.theme.Graphite100
import com.brivivio.zalratra.corepresentation.theme.Graphite200
import com.brivivio.zalratra.corepresentation.theme.Graphite300
import com.brivivio.zalratra.corepresentation.theme.Graphite400
import com.brivivio.zalratra.corepresentation.theme.spacing

@Composable
internal fun RecentDepositsLoading() {
    Column {
        // Header strip with a divider along its bottom edge
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(Graphite100)
        ) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = DividerColor,
            )
        }
        // The placeholder count is fixed at ten, however many deposits later arrive.
        repeat(10) {
            RecentDepositLoadingPlaceholder()
        }
    }
}

@Composable
internal fun RecentDepositLoadingPlaceholder() {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Graphite200)
                .padding(
                    horizontal = MaterialTheme.spacing.m,
                    vertical = MaterialTheme.spacing.s,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The weights are 1, 0.5 and 0.5, so the space left after padding splits 2:1:1. For
            // example, a 320dp inner width gives this bar 160dp, the spacer 80dp and the right bar
            // 80dp.
            PctyShimmerBox(
                Modifier
                    .weight(1f)
                    .height(22.dp),
                dimensionResource(R.dimen.dimen_1),
                Graphite400,
            )

            Spacer(
                modifier = Modifier.weight(0.5f)
            )

            // This bar uses Graphite300 instead of the left bar's Graphite400, so the two bars
            // show different shades.
            PctyShimmerBox(
                Modifier
                    .weight(0.5f)
                    .height(22.dp),
                dimensionResource(R.dimen.dimen_1),
                Graphite300,
            )
        }

        // This divider sits outside the padded Row, so it runs edge to edge below each row.
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            color = DividerColor,
        )
    }
}
