/*
 * Draws a fixed skeleton of the retirement home screen that takes no data: a grey header strip and
 * three shimmer cards in a column, with the real RetirementHomeToolbar laid over the top. The
 * private placeholder functions hold no state, and each one draws shimmer bars of set sizes on a
 * legacyGraphite200 background. The two callbacks are passed unchanged to the toolbar, so its
 * navigation and back actions still work while this content is shown. Nothing here needs to be
 * called in any order beyond normal composition.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun RetirementHomeLoadingContent(
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    onBackClick: () -> Unit
) {
    PctyScaffold(Modifier.fillMaxSize()) {
        // Box draws its children in the order they are declared, so the toolbar declared after the
        // Column is painted on top of the header rather than pushing it down.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(Modifier.fillMaxWidth()) {
                HeaderLoadingPlaceholder()
                // spacedBy puts space_xl only between the three cards, not before the first or
                // after the last; the outer padding adds space_xl around the whole group.
                Column(
                    modifier = Modifier.padding(spacing.space_xl),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
                ) {
                    ContributionRateLoadingPlaceholder()
                    YearToDateContributionsLoadingPlaceholder()
                    RecentDepositsLoadingPlaceholder()
                }
            }
            // Declared last so it overlays the header; HeaderLoadingPlaceholder adds topBarHeight
            // to its top padding so its shimmers are not hidden under this toolbar.
            RetirementHomeToolbar(
                color = legacyGraphite1300,
                onNavigateRequest = onNavigateRequest,
                onBackClick = onBackClick
            )
        }
    }
}

@Composable
private fun RecentDepositsLoadingPlaceholder() {
    // Bars use legacyGraphite400 for the half-width top bar and the fixed-width bottom bar, and
    // the lighter legacyGraphite300 for the full-width rows, so they stand out from the
    // legacyGraphite200 card.
    Card(
        shape = MaterialTheme.shapes.large,
        backgroundColor = legacyGraphite200,
    ) {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            horizontalAlignment = Alignment.Start,
        ) {
            // fillMaxWidth(0.5f) takes half of the width left after the column's space_xl padding,
            // so it shrinks and grows with the card.
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(16.dp),
                background = legacyGraphite400,
            )
            // Always exactly three rows; the count does not depend on any loaded data.
            repeat(3) {
                PctyShimmerBox(
                    cornerRadius = borders.radius.sm,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp),
                    background = legacyGraphite300,
                )
            }
            // Same 98x16 dp size as the first bar of ContributionRateLoadingPlaceholder and the
            // middle header bar.
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier.size(98.dp, 16.dp),
                background = legacyGraphite400,
            )
        }
    }
}

/**
 * Shares its first four bars with RecentDepositsLoadingPlaceholder, but spaces them with space_lg
 * instead of space_md and ends with a tall rounded bar instead of a short fixed-width one.
 */
@Composable
private fun YearToDateContributionsLoadingPlaceholder() {
    Card(
        shape = MaterialTheme.shapes.large,
        backgroundColor = legacyGraphite200,
    ) {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            horizontalAlignment = Alignment.Start,
        ) {
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier
                    .fillMaxWidth(.5f)
                    .height(16.dp),
                background = legacyGraphite400,
            )
            repeat(3) {
                PctyShimmerBox(
                    cornerRadius = borders.radius.sm,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp),
                    background = legacyGraphite300,
                )
            }
            // A full-width bar 44 dp tall with a 40 dp corner radius, much rounder than the
            // borders.radius.sm bars above it.
            PctyShimmerBox(
                cornerRadius = 40.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                background = legacyGraphite400,
            )
        }
    }
}

/**
 * The smallest card, with only two bars: a fixed 98x16 dp bar and then a full-width 16 dp row.
 */
@Composable
private fun ContributionRateLoadingPlaceholder() {
    Card(
        shape = MaterialTheme.shapes.large,
        backgroundColor = legacyGraphite200,
    ) {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            horizontalAlignment = Alignment.Start,
        ) {
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier.size(98.dp, 16.dp),
                background = legacyGraphite400,
            )
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp),
                background = legacyGraphite300,
            )
        }
    }
}

/**
 * Unlike the three cards, this is a full-width background strip with its children centred
 * horizontally, not a Card.
 */
@Composable
private fun HeaderLoadingPlaceholder() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = legacyGraphite200)
            .padding(top = spacing.space_xl + topBarHeight, bottom = spacing.space_xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(spacing.space_md)
    ) {
        // A 50 dp square shimmer at the top of the header.
        PctyShimmerBox(
            100,
            modifier = Modifier.size(50.dp),
            background = legacyGraphite400
        )
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier.size(width = 98.dp, height = 16.dp),
            background = legacyGraphite400
        )
        // The widest and tallest of the header bars, set at 228x40 dp and not tied to the screen
        // width.
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier.size(width = 228.dp, height = 40.dp),
            background = legacyGraphite400
        )
    }
}

/**
 * Wrapped in LegacyBrivivioTheme because the cards read MaterialTheme.shapes.large.
 */
@Preview
@Composable
private fun RetirementHomeLoadingPreview() {
    LegacyBrivivioTheme {
        // Empty lambdas let the preview render without real navigation.
        RetirementHomeLoadingContent(
            onNavigateRequest = {},
            onBackClick = {}
        )
    }
}
