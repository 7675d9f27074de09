/*
 * Draws a loading placeholder shaped like a gift card from shimmer boxes stacked in one Box. A Box
 * stacks its children from the top-start corner, so each later box paints over the earlier ones:
 * first the whole card background, then a full-width image band, then a white inset image
 * placeholder, then two short white bars for the title and price range. Those bars are placed by
 * fixed top padding, not by the size of the card.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giftcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The skeleton takes no parameters and fills whatever space its caller gives it. The image band
 * height comes from GiftCardDefaults.imageContainerHeight, but the title and price bars sit at
 * fixed 135.dp and 155.dp top offsets, so changing that height does not move them.
 */
@Composable
internal fun GiftCardSkeleton() {
    // Clipping to the theme's large shape rounds the card's outer corners. The inner background
    // boxes use a zero corner radius and are trimmed by this clip. The extra bottom padding on the
    // price bar adds to its measured height, which keeps space below it inside the card.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .clip(shape = MaterialTheme.shapes.large),
    ) {
        // Card background
        PctyShimmerBox(
            cornerRadius = 0.dp,
            modifier = Modifier.matchParentSize(),
            background = legacyGraphite100
        )

        // Image container background
        PctyShimmerBox(
            cornerRadius = 0.dp,
            modifier = Modifier
                .fillMaxWidth()
                .height(GiftCardDefaults.imageContainerHeight),
            background = legacyGraphite200
        )

        // Image placeholder
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier
                .fillMaxWidth()
                .height(GiftCardDefaults.imageContainerHeight)
                .padding(spacing.space_3xl),
            background = legacyWhite
        )

        // Text performing as gift card title
        PctyShimmerBox(
            cornerRadius = 4.dp,
            modifier = Modifier
                .padding(
                    start = spacing.space_xl,
                    top = 135.dp
                )
                .width(32.dp)
                .height(16.dp),
            background = legacyWhite
        )

        // Text performing as gift card price range
        PctyShimmerBox(
            cornerRadius = 4.dp,
            modifier = Modifier
                .padding(
                    start = spacing.space_xl,
                    top = 155.dp
                )
                .padding(bottom = spacing.space_xl)
                .width(72.dp)
                .height(16.dp),
            background = legacyWhite
        )
    }
}

/**
 * Renders the skeleton for IDE previews only, inside the legacy theme; being private, it cannot be
 * called from other files.
 */
@Preview
@Composable
private fun GiftCardSkeletonPreview() {
    LegacyBrivivioTheme {
        GiftCardSkeleton()
    }
}
