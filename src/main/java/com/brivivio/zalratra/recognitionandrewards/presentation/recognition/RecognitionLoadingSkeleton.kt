/*
 * Draws the placeholder layout shown while recognition content loads: two rows of tile
 * placeholders, then a recommendation widget placeholder with a horizontal row of three card
 * placeholders. RecognitionLoadingSkeleton builds the grid from RecognitionTileSkeleton and then
 * adds RecommendationWidgetSkeleton; every tile and card is made of PctyShimmerBox shapes with
 * fixed sizes. Nothing here holds state, and the only input that changes the layout is the per-row
 * tile count.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.presentation.components.fixedTileHeight
import com.brivivio.zalratra.recognitionandrewards.presentation.components.minimalTileWidth

/**
 * Shared by every recognition tile placeholder, so it follows the minimal tile width and fixed
 * tile height from the components package.
 */
private val skeletonTileSize = DpSize(minimalTileWidth, fixedTileHeight)

/**
 * iconsWidth is the tile count per row, and two rows are drawn, so iconsWidth = 2 gives four
 * tiles; zero or a negative value leaves both rows empty but keeps their spacing before the
 * widget.
 */
@Composable
fun RecognitionLoadingSkeleton(
    iconsWidth: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = spacing.space_xl)
            .padding(top = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
    ) {
        repeat(2) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
            ) {
                repeat(iconsWidth) {
                    // weight(1f) gives each tile an equal share of the row width; the tile applies
                    // its own size after this, and the row's exact width constraint takes
                    // precedence over minimalTileWidth where they differ.
                    RecognitionTileSkeleton(Modifier.weight(1f))
                }
            }
        }
        RecommendationWidgetSkeleton(Modifier.fillMaxWidth())
    }
}

@Composable
fun RecognitionTileSkeleton(modifier: Modifier = Modifier) {
    // The caller's modifier comes first through then, so a weight from the parent row still
    // reaches that row before this tile adds its size, surface background and inner padding.
    Column(
        modifier = modifier.then(
            Modifier
                .size(skeletonTileSize)
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(borders.radius.lg),
                )
                .padding(spacing.space_lg),
        ),
        verticalArrangement = Arrangement.Top,
    ) {
        RecognitionBadgesSkeleton()
        // Padding precedes size, so the top gap is added outside the 134 by 24 box instead of
        // shrinking it.
        PctyShimmerBox(
            borders.radius.lg,
            modifier = Modifier
                .padding(top = spacing.space_md)
                .size(134.dp, 24.dp),
        )
        PctyShimmerBox(
            borders.radius.lg,
            modifier = Modifier.size(124.dp, 16.dp),
            background = legacyGraphite200,
        )
        PctyShimmerBox(
            borders.radius.lg,
            modifier = Modifier
                .padding(top = spacing.space_xs)
                .size(134.dp, 60.dp),
        )
    }
}

@Composable
private fun RecognitionBadgesSkeleton() {
    // The second and third circles are shifted left by negative offsets so they overlap the first;
    // offset does not change layout size, so the row still reserves each full width.
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Bottom,
    ) {
        PctyShimmerBox(
            50,
            modifier = Modifier.size(AvatarSize.Default.size),
        )
        PctyShimmerBox(
            50,
            background = legacyGraphite200,
            modifier = Modifier
                .offset(x = -spacing.space_md)
                .size(AvatarSize.Default.size),
        )
        PctyShimmerBox(
            50,
            background = legacyGraphite100,
            modifier = Modifier
                .offset(x = -spacing.space_xl)
                .size(28.dp),
        )
    }
}

@Composable
fun RecommendationWidgetSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.background(
            color = MaterialTheme.colors.surface,
            shape = RoundedCornerShape(borders.radius.lg),
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Centered above the card row by the column's CenterHorizontally alignment.
        Row(
            modifier = Modifier.padding(top = spacing.space_xl),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacing.space_sm),
        ) {
            PctyShimmerBox(
                50,
                modifier = Modifier.size(24.dp),
            )
            PctyShimmerBox(
                50,
                modifier = Modifier.size(252.dp, 20.dp),
            )
        }
        // Only the start gets horizontal padding, so cards past the right edge run up to the
        // widget's border when the row scrolls.
        LazyRow(
            modifier = Modifier
                .padding(vertical = spacing.space_xl)
                .padding(start = spacing.space_xl),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        ) {
            // A fixed count of three card placeholders, independent of iconsWidth.
            items(3) {
                RecommendationTileSkeleton()
            }
        }
    }
}

@Composable
private fun RecommendationTileSkeleton() {
    // The box has no size of its own and takes the size of its content column, with the gray
    // background behind it.
    Box(
        modifier = Modifier
            .background(
                color = legacyGraphite100,
                shape = RoundedCornerShape(borders.radius.lg),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // align(TopEnd) overrides the box's centered content alignment for this child and pins the
        // 20 dp shape to the top right corner, inset by the padding.
        PctyShimmerBox(
            50,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = spacing.space_lg, end = spacing.space_lg)
                .size(20.dp),
        )
        Column(
            modifier = Modifier.padding(top = spacing.space_xl),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            PctyShimmerBox(
                90,
                modifier = Modifier.size(AvatarSize.Large.size),
            )
            PctyShimmerBox(
                borders.radius.xxl,
                modifier = Modifier
                    .padding(top = spacing.space_md)
                    .size(113.dp, 24.dp),
            )
            PctyShimmerBox(
                borders.radius.lg,
                modifier = Modifier
                    .padding(top = spacing.space_xxs)
                    .size(46.dp, 20.dp),
            )
            PctyShimmerBox(
                borders.radius.lg,
                background = legacyGraphite200,
                modifier = Modifier
                    .padding(top = spacing.space_xxs)
                    .size(134.dp, 20.dp),
            )
            // The horizontal padding is applied before size, so the card column becomes 168 dp
            // plus space_xl on each side, which sets the card's side margins.
            PctyShimmerBox(
                100,
                modifier = Modifier
                    .padding(top = spacing.space_md, bottom = spacing.space_xl)
                    .padding(horizontal = spacing.space_xl)
                    .size(168.dp, 40.dp),
            )
        }
    }
}

/**
 * Previews wrap the content in LegacyBrivivioTheme so that MaterialTheme.colors.surface and the
 * spacing values resolve; the preview uses two tiles per row.
 */
@Composable
@Preview
private fun RecognitionLoadingSkeletonPreview() {
    LegacyBrivivioTheme { RecognitionLoadingSkeleton(2) }
}

@Composable
@Preview
private fun RecognitionTileSkeletonPreview() {
    LegacyBrivivioTheme { RecognitionTileSkeleton() }
}
