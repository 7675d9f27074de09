/*
 * Draws a loading placeholder for an employee list row: an avatar, two placeholder text lines and,
 * for the Summary type, two tag chips and a trailing hours label, each covered by a shimmer. The
 * type argument selects the layout. SearchResult keeps only the avatar and text column, while
 * Summary adds the chip row and the hours text. Two previews render each variant inside the legacy
 * theme.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag

/**
 * The row has a bottom divider and start padding but no end padding, so in Summary the only end
 * gap comes from the hours label's own end padding.
 */
@Composable
fun ListItemEmployeeSkeleton(type: ListItemEmployeeSkeletonType) = Row(
    modifier = Modifier
        .bottomBorder(borders.weight.default, legacyDividerColor)
        .padding(vertical = spacing.space_xl)
        .padding(start = spacing.space_xl),
    verticalAlignment = Alignment.CenterVertically
) {
    // Shimmer comes first in the chain, so it wraps the padded bounds. align(Top) overrides the
    // row's centered alignment, keeping the avatar at the top when the chips make the column
    // taller.
    PctyAvatar(
        modifier = Modifier
            .shimmer(shape = PctyShimmerShape.Content, background = legacyGraphite500)
            .padding(end = spacing.space_lg)
            .align(Alignment.Top)
            .size(AvatarSize.Default.size),
    )

    // weight(1f) gives the column all width left after the avatar and hours label, which pushes
    // the label to the row's end.
    Column(
        modifier = Modifier.weight(1f).let { if (type == ListItemEmployeeSkeletonType.SearchResult) it.align(Alignment.CenterVertically) else it },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The trailing spaces widen the measured text, so the shimmer bar is longer than the
        // words. The style gives the bar the same height as a real name line.
        Text(
            text = "Employee name     ",
            modifier = Modifier.shimmer(shape = PctyShimmerShape.Rounded, background = legacyGraphite500),
            style = legacyBody1Bold
        )
        Spacer(Modifier.height(spacing.space_xs))
        // Uses a lighter graphite than the name bar, so the secondary line reads as weaker.
        Text(
            text = "Job title          ",
            modifier = Modifier.shimmer(shape = PctyShimmerShape.Rounded, background = legacyGraphite300),
            style = legacyBody2Regular
        )
        // Only Summary reserves space for the tag chips.
        if (type == ListItemEmployeeSkeletonType.Summary) {
            Spacer(Modifier.height(spacing.space_md))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),                ) {
                repeat(2) {
                    PctyChip()
                }
            }
        }
    }

    // This is the trailing hours placeholder for Summary. Its end padding supplies the row's
    // right-hand gap.
    if (type == ListItemEmployeeSkeletonType.Summary) {
        Text(
            modifier = Modifier
                .padding(start = spacing.space_xs, end = spacing.space_xl)
                .shimmer(shape = PctyShimmerShape.Rounded, background = legacyGraphite200),
            text = "Hours",
            style = legacySubtitle1ListItem
        )
    }
}

/**
 * Placeholder for one tag chip: the row's own time card tag under a rounded shimmer.
 */
@Composable
private fun PctyChip() = TimeCardTag(
    tag = EmployeeTimeCardTag.Approved,
    modifier = Modifier.shimmer(shape = PctyShimmerShape.Rounded),
)

/**
 * Preview of the Summary layout with avatar, text, chips and hours.
 */
@Composable
@Preview
private fun ListItemEmployeeSkeletonSummaryPreview() = LegacyBrivivioTheme {
    ListItemEmployeeSkeleton(ListItemEmployeeSkeletonType.Summary)
}

@Composable
@Preview
private fun ListItemEmployeeSkeletonSearchResultPreview() = LegacyBrivivioTheme {
    ListItemEmployeeSkeleton(ListItemEmployeeSkeletonType.SearchResult)
}
