/*
 * Draws the loading placeholder for a recognition detail screen from nested Compose rows, columns
 * and PctyShimmerBox shapes; it holds no state and takes no data. RecognitionDetailSkeleton lays
 * out a header row, a card with an avatar and overlapping badge, and three ragged text lines, then
 * hands off to CommunitySkeleton. CommunitySkeleton stacks reaction chips, a full-width bar and
 * two CommentRowSkeleton rows. Where no background argument is passed, the shimmer's colour is
 * left to PctyShimmerBox's default.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBarHeight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * A 1dp gap, used between the three menu dots and below stacked text lines; one call further down
 * writes the same 1.dp as a literal.
 */
private val lineSpacing = 1.dp

/**
 * The outer Column holds the padded block and CommunitySkeleton as siblings, so the community bar
 * is not inset by the block's horizontal padding and can span the full width.
 */
@Composable
fun RecognitionDetailSkeleton() {
    Column {
        // The two padding calls add up to space_xl on the sides and top with none at the bottom,
        // and spacedBy puts space_xl between the header row, the card and the text block.
        Column(
            modifier = Modifier
                .padding(horizontal = spacing.space_xl)
                .padding(top = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Round placeholders pass 50 as the first argument where the rectangular ones pass
                // a border radius.
                PctyShimmerBox(
                    50,
                    modifier = Modifier
                        .size(AvatarSize.Default.size),
                    background = legacyGraphite300
                )
                // The Row measures the avatar and the dot group first, and weight(1f) gives this
                // column only the width left over, so the first line's fillMaxWidth fills that
                // remainder.
                Column(
                    modifier = Modifier
                        .padding(start = spacing.space_lg)
                        .weight(1f)
                ) {
                    // Padding comes after height here, so the end and bottom insets are laid out
                    // inside the fixed 20dp rather than adding to it; the second line is a fixed
                    // 112dp, shorter than the first.
                    PctyShimmerBox(
                        borders.radius.lg,
                        modifier = Modifier
                            .height(20.dp)
                            .fillMaxWidth()
                            .padding(end = spacing.space_2xl, bottom = lineSpacing),
                        background = legacyGraphite300
                    )
                    PctyShimmerBox(
                        borders.radius.lg,
                        modifier = Modifier
                            .height(20.dp)
                            .width(112.dp)
                    )
                }
                // Three 4dp dots with 1dp gaps make the group 14dp wide, plus space_xl start
                // padding; it is centred vertically although the row aligns its other children to
                // the top.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = spacing.space_xl),
                    horizontalArrangement = Arrangement.spacedBy(lineSpacing)
                ) {
                    repeat(3) {
                        PctyShimmerBox(
                            50,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(4.dp),
                            background = legacyGraphite300,
                        )
                    }
                }
            }
            // The rounded graphite200 background covers the card's full width, and each child is
            // centred horizontally inside it.
            Column(
                modifier = Modifier
                    .background(legacyGraphite200, shape = RoundedCornerShape(borders.radius.lg))
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Box takes its size from the avatar, whose top padding precedes size and so
                // adds space_xl above it. The 28dp badge is aligned to the bottom end and then
                // offset right by space_xl; offset moves only the drawing, so the badge overhangs
                // the Box edge without widening it.
                Box(
                    modifier = Modifier
                        .padding(bottom = spacing.space_md),
                    contentAlignment = Alignment.TopStart
                ) {
                    // clip comes before border, so the white ring is drawn inside the circular
                    // clip.
                    PctyShimmerBox(
                        50,
                        modifier = Modifier
                            .padding(top = spacing.space_xl)
                            .size(AvatarSize.Default.size)
                            .clip(CircleShape)
                            .border(
                                border = BorderStroke(
                                    width = borders.weight.default,
                                    color = Color.White
                                ),
                                shape = CircleShape
                            ),
                        background = legacyGraphite300
                    )
                    PctyShimmerBox(
                        50,
                        modifier = Modifier
                            .size(28.dp)
                            .align(Alignment.BottomEnd)
                            .offset(x = spacing.space_xl)
                            .clip(CircleShape)
                            .border(
                                border = BorderStroke(
                                    width = borders.weight.default,
                                    color = Color.White
                                ),
                                shape = CircleShape
                            ),
                        background = legacyGraphite200
                    )
                }
                // Both paddings precede height, so they sit outside the 24dp bar: it is inset by
                // space_xl on each side and leaves space_lg below it inside the card.
                PctyShimmerBox(
                    borders.radius.lg,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spacing.space_xl)
                        .padding(bottom = spacing.space_lg)
                        .height(24.dp),
                    background = legacyGraphite300
                )
            }
            // The end padding grows from none to space_4xl to space_7xl, so the three lines
            // shorten like a ragged paragraph. Only the first is graphite300, and the last line's
            // space_lg bottom padding separates the block from the community section.
            Column(
                modifier = Modifier,
            ) {
                PctyShimmerBox(
                    borders.radius.lg,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = lineSpacing)
                        .height(24.dp),
                    background = legacyGraphite300
                )
                PctyShimmerBox(
                    borders.radius.lg,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = spacing.space_4xl, bottom = 1.dp)
                        .height(24.dp),
                    background = legacyGraphite200
                )
                PctyShimmerBox(
                    borders.radius.lg,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = spacing.space_7xl, bottom = spacing.space_lg)
                        .height(24.dp),
                    background = legacyGraphite200
                )
            }
        }
        CommunitySkeleton()
    }
}

/**
 * Applies its own horizontal padding per child, so the middle bar can run edge to edge while the
 * chips and comments stay inset.
 */
@Composable
fun CommunitySkeleton() {
    Column {
        ReactionRowSkeleton()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(legacyGraphite100)
                .height(LegacyBarHeight.m48),
            contentAlignment = Alignment.CenterStart
        ) {
            // size is set before padding, so the padding falls inside the 100dp box and the
            // shimmer fills 100dp minus twice space_xl on each axis, inset from the bar's start.
            PctyShimmerBox(
                borders.radius.lg,
                modifier = Modifier
                    .size(100.dp)
                    .padding(spacing.space_xl),
            )
        }
        // The first row is padded on all sides and the second only horizontally, so the first
        // row's bottom padding supplies the space_xl gap between them and the second ends flush.
        CommentRowSkeleton(Modifier.padding(spacing.space_xl))
        CommentRowSkeleton(Modifier.padding(horizontal = spacing.space_xl))
    }
}

@Composable
private fun ReactionRowSkeleton() {
    // FlowRow moves a chip onto the next line when it no longer fits; the gaps come from each
    // chip's own end and bottom padding, not from the arrangement.
    FlowRow(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .padding(bottom = spacing.space_md),
        horizontalArrangement = Arrangement.Start,
    ) {
        repeat(2) {
            ReactionChipSkeleton()
        }
    }
}

@Composable
private fun ReactionChipSkeleton() {
    PctyShimmerBox(
        borders.radius.md,
        modifier = Modifier
            .padding(end = spacing.space_xs, bottom = spacing.space_sm)
            .size(
                width = 32.dp,
                height = 24.dp
            )
            .clip(RoundedCornerShape(borders.radius.md)),
    )
}

@Composable
fun CommentRowSkeleton(modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        PctyShimmerBox(
            50,
            modifier = Modifier
                .padding(end = spacing.space_lg)
                .size(AvatarSize.Default.size),
        )
        Column {
            // background is drawn before padding, so the grey bubble also covers its space_md
            // inset and the content sits inside it.
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                modifier = Modifier
                    .background(
                        color = legacyGraphite200,
                        shape = RoundedCornerShape(borders.radius.md)
                    )
                    .padding(spacing.space_md)
                    .fillMaxWidth()
            ) {
                // The weighted Spacer takes all leftover width, so SpaceAround has nothing left to
                // distribute. The name bar stays at the start and the dots are pushed to the end,
                // kept space_md from the bubble's edge.
                Row(
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PctyShimmerBox(
                        borders.radius.md,
                        modifier = Modifier.size(
                            width = 72.dp,
                            height = 12.dp
                        ),
                    )
                    Spacer(Modifier.weight(1f))
                    Row(
                        modifier = Modifier.padding(end = spacing.space_md),
                        horizontalArrangement = Arrangement.spacedBy(lineSpacing)
                    ) {
                        repeat(3) {
                            PctyShimmerBox(
                                50,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .size(4.dp),
                                background = legacyGraphite300
                            )
                        }
                    }
                }
                // The second, shorter line sits space_xs below the header row because of the
                // bubble's spacedBy.
                PctyShimmerBox(
                    borders.radius.md,
                    modifier = Modifier.size(
                        width = 54.dp,
                        height = 12.dp
                    ),
                )
            }
            // The footer under the bubble starts space_md in, aligning with the bubble's inner
            // text. It is a short 40dp bar, a 2dp dot and a 15dp bar spaced space_xxs apart, with
            // a weighted Spacer pushing a reaction chip to the end.
            Row(
                modifier = Modifier.padding(
                    start = spacing.space_md,
                    top = spacing.space_xs
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PctyShimmerBox(
                        borders.radius.md,
                        modifier = Modifier.size(
                            width = 40.dp,
                            height = 12.dp
                        ),
                    )
                    PctyShimmerBox(
                        50,
                        modifier = Modifier.size(2.dp),
                    )
                    PctyShimmerBox(
                        borders.radius.md,
                        modifier = Modifier.size(width = 15.dp, height = 12.dp),
                    )
                }
                Spacer(Modifier.weight(1f))
                ReactionChipSkeleton()
            }
        }
    }
}

/**
 * Wraps the skeleton in LegacyBrivivioTheme for the preview.
 */
@Preview
@Composable
private fun RecognitionLoadingSkeletonPreview() {
    LegacyBrivivioTheme {
        RecognitionDetailSkeleton()
    }
}
