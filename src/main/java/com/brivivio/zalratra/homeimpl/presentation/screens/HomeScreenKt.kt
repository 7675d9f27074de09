/*
 * Builds a static skeleton of the home screen from a plain rounded bar and a rounded card. Inside
 * the card, a ConstraintLayout places four PctyShimmerBox placeholders around a square icon box.
 * The one animate flag goes to every shimmer box, so they all move or all stay still together.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

// Placeholder shown while the home screen loads: a header bar and a card
// of shimmering boxes laid out with constraints.
@Composable
fun HomeScreenShimmer(animate: Boolean, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, and padding covers only the start, end and bottom, so any
    // top spacing is left to the caller.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .padding(
                start = spacing.space_xl,
                end = spacing.space_xl,
                bottom = spacing.space_xl,
            ).fillMaxWidth()
    ) {
        // This is a plain Box rather than a shimmer box, so it never animates, whatever animate
        // is.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(legacyGraphite200, RoundedCornerShape(borders.radius.xl)),
        )
        // The top padding comes before background, so the gap above the card stays uncoloured. The
        // padding after background insets the content inside the coloured area.
        ConstraintLayout(
            Modifier
                .padding(top = spacing.space_xl)
                .fillMaxWidth()
                .background(legacyGraphite200, RoundedCornerShape(borders.radius.xl))
                .padding(spacing.space_xl),
        ) {
            // Each of the four references is used once, by exactly one constrainAs call.
            val (image, heading, subheading, button) = createRefs()

            PctyShimmerBox(
                cornerRadius = borders.radius.xxl,
                modifier = Modifier
                    .size(40.dp)
                    .constrainAs(image) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                animate = animate
            )

            // Padding comes before size, so the gap and the 1dp nudge are added outside the 96 by
            // 16 bar.
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier
                    .padding(
                        start = spacing.space_md,
                        top = 1.dp
                    ).size(96.dp, 16.dp)
                    .constrainAs(heading) {
                        start.linkTo(image.end)
                        top.linkTo(image.top)
                    },
                background = legacyGraphite400,
                animate = animate
            )

            // The top is tied to the heading and the bottom to the icon, so the two bars bracket
            // the 40dp icon. The heading takes 1 + 16 = 17dp and this bar takes 16 + 1 = 17dp,
            // leaving a 6dp visible gap whatever space_xs is.
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier
                    .padding(
                        start = spacing.space_md,
                        top = spacing.space_xs,
                        bottom = 1.dp
                    ).size(224.dp, 16.dp)
                    .constrainAs(subheading) {
                        start.linkTo(image.end)
                        bottom.linkTo(image.bottom)
                    },
                animate = animate
            )

            // Only the top is constrained, so the bar starts at the parent's start, and
            // fillMaxWidth spans the card's width.
            PctyShimmerBox(
                cornerRadius = borders.radius.md,
                modifier = Modifier
                    .padding(top = spacing.space_xl)
                    .height(32.dp)
                    .fillMaxWidth()
                    .constrainAs(button) {
                        top.linkTo(image.bottom)
                    },
                animate = animate
            )
        }
    }
}
