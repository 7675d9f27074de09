/*
 * Draws a fixed loading skeleton for an employee time-card pager, built only from shimmer boxes.
 * Four sections stack top to bottom: a header with an avatar and two text lines, four pager-info
 * cells, seven day columns, and a full-width button bar. It takes no parameters and holds no
 * state, so every count and size is fixed here. A private preview renders it inside
 * LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PagerLoadingContent() {
    Column(
        modifier = Modifier.timeCard(),
    ) {
        // The inner padding insets all four sections, and spacedBy(space_2xl) puts the same gap
        // between each pair of them.
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_2xl),
        ) {
            // Header skeleton
            Row {
                // Padding comes before size, so the end gap is added outside the avatar: the slot
                // is AvatarSize.Default plus space_lg wide.
                PctyShimmerBox(
                    50,
                    Modifier
                        .padding(end = spacing.space_lg)
                        .size(AvatarSize.Default.size),
                )

                // weight(1f) gives this column all the width left after both circles, which keeps
                // the small circle at the far right end.
                Column(modifier = Modifier.weight(1f)) {
                    // Padding comes after size, so the bottom inset stays inside the 150×24 dp
                    // bounds and does not add to them.
                    PctyShimmerBox(
                        borders.radius.sm,
                        Modifier
                            .size(width = 150.dp, height = 24.dp)
                            .padding(bottom = spacing.space_xs),
                    )

                    // Passes legacyGraphite200 as a third argument, which the title box above
                    // leaves out.
                    PctyShimmerBox(
                        borders.radius.sm,
                        Modifier.size(width = 120.dp, height = 20.dp),
                        legacyGraphite200,
                    )
                }

                PctyShimmerBox(
                    50,
                    Modifier.size(AvatarSize.Small.size),
                )
            }

            // Pager info skeleton
            Row {
                // Four fixed 69 dp cells with no spacing need 4 × 69 = 276 dp of width.
                repeat(4) {
                    // A 44 dp cell holds two 16 dp boxes, 32 dp in total, plus one space_xxs gap.
                    Column(
                        modifier = Modifier.size(width = 69.dp, height = 44.dp),
                        verticalArrangement = Arrangement.spacedBy(spacing.space_xxs),
                    ) {
                        PctyShimmerBox(
                            borders.radius.sm,
                            Modifier.size(width = 29.dp, height = 16.dp),
                        )

                        PctyShimmerBox(
                            borders.radius.sm,
                            Modifier.size(width = 35.dp, height = 16.dp),
                            legacyGraphite200,
                        )
                    }
                }
            }

            // Week info skeleton
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
            ) {
                // Seven equal-weight columns share the width left after six space_xs gaps. For
                // example, with a 320 dp row and an 8 dp gap, each column is (320 − 48) / 7 ≈ 38.9
                // dp.
                repeat(7) {
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                    ) {
                        PctyShimmerBox(
                            borders.radius.sm,
                            Modifier.size(12.dp),
                        )
                        // fillMaxWidth takes the column's weighted width, so all seven bars stay
                        // equal.
                        PctyShimmerBox(
                            borders.radius.md,
                            Modifier
                                .fillMaxWidth()
                                .height(68.dp),
                        )
                    }
                }
            }

            // Button skeleton
            PctyShimmerBox(
                borders.radius.xxl,
                Modifier
                    .fillMaxWidth()
                    .height(40.dp),
            )
        }
    }
}

@Preview
@Composable
private fun PagerLoadingContentLoadingPreview() {
    // The preview renders the skeleton inside LegacyBrivivioTheme.
    LegacyBrivivioTheme {
        PagerLoadingContent()
    }
}
