/*
 * Holds four composable lambdas as fields of one object, so each is built once when the object
 * initializes. The first three draw loading skeletons. Each is a Column padded by
 * spacing.space_xl, made of PctyShimmerBox rows 16 dp tall, apart from one 44 dp box in the second
 * lambda. Boxes at the start or end use the darker legacyGraphite400, and the repeated body lines
 * use legacyGraphite300. The fourth lambda renders RetirementHomeLoadingContent with empty click
 * handlers.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Suppress("ktlint:standard:function-naming", "ktlint:standard:backing-property-naming")
internal object `ComposableSingletons$RetirementHomeLoadingContentKt` {
    // Start of group: Lambda #1

    /**
     * Shimmer placeholder: a half-width line, three full-width lines and a short line.
     */
    val `lambda$1741545458`: @Composable () -> Unit =
        @Composable {
            // spacedBy places space_md between adjacent children only, so the five boxes below get
            // four gaps and none at the top or bottom.
            Column(
                modifier = Modifier.padding(spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                // The 0.5f fraction applies to the width left after the space_xl padding on both
                // sides, not to the full screen width.
                PctyShimmerBox(
                    modifier =
                        Modifier
                            .fillMaxWidth(0.5f)
                            .height(16.dp),
                    cornerRadius = borders.radius.sm,
                    backgroundColor = legacyGraphite400,
                )
                // Each iteration adds a separate child to the Column, so the three lines are also
                // separated by the spacedBy gap.
                repeat(3) {
                    // fillMaxWidth() with no argument takes the full padded width, twice as wide
                    // as the header line above.
                    PctyShimmerBox(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(16.dp),
                        cornerRadius = borders.radius.sm,
                        backgroundColor = legacyGraphite300,
                    )
                }
                // This closing line has a fixed 98 by 16 dp size, so it stays the same width on
                // any screen.
                PctyShimmerBox(
                    modifier = Modifier.size(98.dp, 16.dp),
                    cornerRadius = borders.radius.sm,
                    backgroundColor = legacyGraphite400,
                )
            }
        }

    // End of group: Lambda #1

    // Start of group: Lambda #2

    /**
     * Shimmer placeholder: a half-width line, three full-width lines and a rounded button-sized box.
     */
    val `lambda$113885307`: @Composable () -> Unit =
        @Composable {
            // Uses space_lg instead of the space_md of the first lambda, so the same kind of rows
            // sit further apart here.
            Column(
                modifier = Modifier.padding(spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
                horizontalAlignment = Alignment.Start,
            ) {
                // `.5f` is the same half-width fraction written as 0.5f in the first lambda.
                PctyShimmerBox(
                    modifier =
                        Modifier
                            .fillMaxWidth(.5f)
                            .height(16.dp),
                    cornerRadius = borders.radius.sm,
                    backgroundColor = legacyGraphite400,
                )
                // Three full-width body lines, the same as in the first lambda.
                repeat(3) {
                    PctyShimmerBox(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(16.dp),
                        cornerRadius = borders.radius.sm,
                        backgroundColor = legacyGraphite300,
                    )
                }
                // This box is 44 dp tall instead of 16 dp, and its 40 dp corner radius replaces
                // the borders.radius.sm used on every other box.
                PctyShimmerBox(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(44.dp),
                    cornerRadius = 40.dp,
                    backgroundColor = legacyGraphite400,
                )
            }
        }

    // End of group: Lambda #2

    // Start of group: Lambda #3

    /**
     * Shimmer placeholder: a short line followed by a full-width line.
     */
    val `lambda$1059280562`: @Composable () -> Unit =
        @Composable {
            // Only two children, so the Column has a single space_md gap.
            Column(
                modifier = Modifier.padding(spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                // The short fixed-size line comes first here, where the other two skeletons start
                // with a half-width line.
                PctyShimmerBox(
                    modifier = Modifier.size(98.dp, 16.dp),
                    cornerRadius = borders.radius.sm,
                    backgroundColor = legacyGraphite400,
                )
                // The full-width line uses the lighter legacyGraphite300, the colour of the body
                // lines in the other skeletons.
                PctyShimmerBox(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(16.dp),
                    cornerRadius = borders.radius.sm,
                    backgroundColor = legacyGraphite300,
                )
            }
        }

    // End of group: Lambda #3

    // Start of group: Lambda #4

    /**
     * Loading content with no-op callbacks.
     */
    val `lambda$20203579`: @Composable () -> Unit =
        @Composable {
            // Both callbacks are empty lambdas, so tapping the settings or notifications controls
            // in this rendering does nothing.
            RetirementHomeLoadingContent(
                onClickZestSettings = {},
                onClickNotifications = {},
            )
        }

    // End of group: Lambda #4
}
