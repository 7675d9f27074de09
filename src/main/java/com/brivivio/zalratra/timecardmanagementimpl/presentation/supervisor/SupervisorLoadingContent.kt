/*
 * Draws a fixed placeholder layout out of grey boxes: a short header bar, a row of two equal-width
 * white cards, a second header bar, then two stacked full-width white cards. Each lower card has a
 * title bar and a divider, then a left column of four bars beside a right-aligned column of two.
 * The function takes no parameters and holds no state. Every size is a fixed dp value or comes
 * from the shared spacing scale, so the layout changes only when this code changes. A private
 * wrapper renders it inside LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun SupervisorLoadingContent() {
    // Corner radius shared by every shimmer placeholder
    val cornerRadius = 3.dp
    // The background comes before the padding in the chain, so the graphite fill also covers the
    // padded margin. The two padding calls add horizontal and bottom insets of space_xl but no top
    // inset, so the first bar sits against the top edge.
    Column(
        modifier = Modifier
            .background(color = legacyGraphite300)
            .padding(horizontal = spacing.space_xl)
            .padding(bottom = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This 48 by 14dp graphite500 bar is repeated at the second section's start, so both
        // sections open with the same header shape.
        PctyShimmerBox(
            cornerRadius,
            modifier = Modifier
                .width(48.dp)
                .height(14.dp),
            background = legacyGraphite500,
        )
        Spacer(modifier = Modifier.height(spacing.space_xl))
        Row(modifier = Modifier.fillMaxWidth()) {
            // Each card has weight(1f), so the two cards split whatever width is left after the
            // spacer. For a 360dp row and a space_xl of 16dp, each card would be (360 - 16) / 2 =
            // 172dp wide.
            repeat(2) { index ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(14.dp),
                        )
                        .padding(14.dp),
                ) {
                    // No background argument is passed here, so this bar takes the default colour
                    // of PctyShimmerBox's parameter rather than one of the graphite shades used
                    // elsewhere.
                    PctyShimmerBox(
                        cornerRadius,
                        modifier = Modifier
                            .width(74.dp)
                            .height(14.dp),
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    // Centring aligns the 12dp-tall box with the middle of the 28dp-tall box
                    // beside it, offsetting it by (28 - 12) / 2 = 8dp from the top.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        PctyShimmerBox(
                            cornerRadius,
                            modifier = Modifier
                                .width(20.dp)
                                .height(28.dp),
                            background = legacyGraphite200,
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        PctyShimmerBox(
                            cornerRadius,
                            modifier = Modifier
                                .width(14.dp)
                                .height(12.dp),
                            background = legacyGraphite300,
                        )
                    }
                    Spacer(modifier = Modifier.height(14.dp))
                    PctyShimmerBox(
                        cornerRadius,
                        modifier = Modifier
                            .width(74.dp)
                            .height(14.dp),
                        background = legacyGraphite200,
                    )
                }

                // The gap is added only after the first card, so it falls between the two cards. A
                // gap after the second card would leave trailing space and narrow both weighted
                // cards.
                if (index == 0) {
                    Spacer(modifier = Modifier.width(spacing.space_xl))
                }
            }
        }
        Spacer(modifier = Modifier.height(spacing.space_xl))
        PctyShimmerBox(
            cornerRadius,
            modifier = Modifier
                .width(48.dp)
                .height(14.dp),
            background = legacyGraphite500,
        )
        Spacer(modifier = Modifier.height(spacing.space_xl))
        // These cards pad only vertically, so the Divider below runs edge to edge. Each box
        // supplies its own 14dp horizontal inset through its modifier instead.
        repeat(2) { index ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(14.dp),
                    )
                    .padding(vertical = 14.dp),
            ) {
                // Padding precedes width and height, so the 52 by 18dp size applies inside the
                // insets. The box's layout footprint is therefore 52 + 28 = 80dp wide and 18 + 14
                // = 32dp tall.
                PctyShimmerBox(
                    cornerRadius,
                    modifier = Modifier
                        .padding(horizontal = 14.dp)
                        .padding(bottom = 14.dp)
                        .width(52.dp)
                        .height(18.dp),
                    background = legacyGraphite400,
                )
                Divider()
                // The left column has no weight, so it is measured first at its natural width. Its
                // widest child is 170 + 28 = 198dp. The weighted right column then takes the rest
                // of the row.
                Row {
                    Column {
                        // The 18dp top padding here matches the first box of the right column, so
                        // the two columns' first bars start at the same height.
                        PctyShimmerBox(
                            cornerRadius,
                            modifier = Modifier
                                .padding(horizontal = 14.dp)
                                .padding(top = 18.dp)
                                .width(170.dp)
                                .height(16.dp),
                            background = legacyGraphite300,
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                        PctyShimmerBox(
                            cornerRadius,
                            modifier = Modifier
                                .padding(horizontal = 14.dp)
                                .width(80.dp)
                                .height(10.dp),
                            background = legacyGraphite200,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        PctyShimmerBox(
                            cornerRadius,
                            modifier = Modifier
                                .padding(horizontal = 14.dp)
                                .width(96.dp)
                                .height(16.dp),
                            background = legacyGraphite400,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        PctyShimmerBox(
                            cornerRadius,
                            modifier = Modifier
                                .padding(horizontal = 14.dp)
                                .width(124.dp)
                                .height(18.dp),
                            background = legacyGraphite300,
                        )
                    }
                    // Alignment.End within the remaining width pushes the two right-hand bars to
                    // the card's right edge, however wide the left column is.
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.End,
                    ) {
                        PctyShimmerBox(
                            cornerRadius,
                            modifier = Modifier
                                .padding(horizontal = 14.dp)
                                .padding(top = 18.dp)
                                .width(116.dp)
                                .height(14.dp),
                            background = legacyGraphite300,
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                        PctyShimmerBox(
                            cornerRadius,
                            modifier = Modifier
                                .padding(horizontal = 14.dp)
                                .width(80.dp)
                                .height(10.dp),
                            background = legacyGraphite200,
                        )
                    }
                }
            }

            // As in the top row, the spacer follows only the first card, separating the two cards
            // without adding space after the last one.
            if (index == 0) {
                Spacer(modifier = Modifier.height(spacing.space_xl))
            }
        }
    }
}

/**
 * This private, argument-free wrapper renders the loading content inside LegacyBrivivioTheme.
 */
@Composable
private fun SupervisorLoadingContentPreview() {
    LegacyBrivivioTheme {
        SupervisorLoadingContent()
    }
}
