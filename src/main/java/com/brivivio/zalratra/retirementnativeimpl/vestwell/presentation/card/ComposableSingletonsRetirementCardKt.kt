/*
 * Builds one stored composable lambda that draws a skeleton of shimmer boxes in a single padded
 * column. The column holds a header row with a wide bar and a small square, then stacked bars of
 * fixed and full widths separated by spacers, and ends with a pill. Box sizes are fixed dp values.
 * Gaps and corner radii come from the theme's spacing and borders tokens, so the skeleton's
 * spacing follows the design system.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Because the lambda is a val on an object, it is created once when the object initializes and
 * every caller reuses that same instance.
 */
object ComposableSingletonsRetirementCardKt {
    // Shimmer placeholder shown while the retirement card data is loading.
    internal val `lambda$615803507`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(spacing.space_2xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The row fills the column width, so SpaceBetween puts the 136dp bar at the left edge
            // and the 16dp square at the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                PctyShimmerBox(
                    shape = RectangleShape,
                    modifier = Modifier
                        .height(20.dp)
                        .width(136.dp),
                )

                // borders.radius.sm slightly rounds this 16dp square, unlike the RectangleShape
                // bars around it.
                PctyShimmerBox(
                    shape = borders.radius.sm,
                    modifier = Modifier
                        .height(16.dp)
                        .width(16.dp),
                )
            }

            // space_3xl is the largest gap here, so it separates the header row from the block
            // below.
            Spacer(Modifier.height(spacing.space_3xl))

            PctyShimmerBox(
                shape = RectangleShape,
                modifier = Modifier
                    .height(20.dp)
                    .width(136.dp),
            )

            Spacer(Modifier.height(spacing.space_xs))

            // This bar is 40dp tall, twice the height of the 20dp bars around it, and 220dp wide.
            PctyShimmerBox(
                shape = RectangleShape,
                modifier = Modifier
                    .height(40.dp)
                    .width(220.dp),
            )

            Spacer(Modifier.height(spacing.space_3xl))

            PctyShimmerBox(
                shape = RectangleShape,
                modifier = Modifier
                    .height(20.dp)
                    .width(80.dp),
            )

            Spacer(Modifier.height(spacing.space_md))

            // fillMaxWidth makes this bar span the column inside its space_2xl padding, so its
            // length follows the screen width instead of a fixed dp.
            PctyShimmerBox(
                shape = RectangleShape,
                modifier = Modifier
                    .height(20.dp)
                    .fillMaxWidth(),
            )

            Spacer(Modifier.height(spacing.space_xl))

            // This repeats the 80dp label and full-width bar pair above, with only space_xl before
            // it instead of space_3xl.
            PctyShimmerBox(
                shape = RectangleShape,
                modifier = Modifier
                    .height(20.dp)
                    .width(80.dp),
            )

            Spacer(Modifier.height(spacing.space_md))

            PctyShimmerBox(
                shape = RectangleShape,
                modifier = Modifier
                    .height(20.dp)
                    .fillMaxWidth(),
            )

            Spacer(Modifier.height(spacing.space_2xl))

            // borders.radius.full turns this 44dp by 119dp box into a pill, the only fully rounded
            // shape in the layout.
            PctyShimmerBox(
                shape = borders.radius.full,
                modifier = Modifier
                    .height(44.dp)
                    .width(119.dp),
            )
        }
    }
}
