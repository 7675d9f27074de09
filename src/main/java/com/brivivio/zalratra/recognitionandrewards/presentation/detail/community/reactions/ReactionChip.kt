/*
 * Renders the rounded chips of a reaction row: one per emoji with its count, an add button, and a
 * toggle whose label switches between two string resources. The three public composables pass
 * their own content and click handlers to the private Chip. Chip applies the shared outer spacing,
 * rounded border, surface background and click handling, so changing it restyles all three at
 * once. The selected flag is the only state. It picks the active or inactive border colour, and
 * for the toggle it also picks the label. Callers own that flag and the callbacks, and nothing
 * here stores them.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds

/**
 * Shared by the emoji row and the toggle label so both kinds of chip end up the same height.
 */
private val buttonVerticalPadding: Dp = spacing.space_sm

@Suppress("LongMethod")
@Composable
fun ReactionChip(
    emoji: String,
    count: Int,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    selected: Boolean,
) {
    // Tapping and long-pressing go to separate callbacks, and selected only changes the border
    // colour, not the content.
    Chip(
        modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.reactionButton),
        onClick = onClick,
        onLongClick = onLongClick,
        selected = selected,
        content = {
            Row(
                modifier = Modifier
                    .padding(vertical = buttonVerticalPadding)
                    .height(IntrinsicSize.Min)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The emoji string is shown as given, with no check that it is a single emoji or
                // non-empty.
                Text(
                    text = emoji,
                    modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.reactionButtonEmoji),
                )
                // The count is printed with plain string interpolation, so 1200 shows as "1200"
                // and a negative value keeps its minus sign.
                Text(
                    text = "$count",
                    modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.reactionButtonCount),
                    style = MaterialTheme.typography.subtitle1
                        .copy(
                            fontWeight = FontWeight.W500,
                        ),
                )
            }
        },
    )
}

/**
 * Passes no onLongClick or selected, so Chip gets null for long press and always draws the
 * inactive border.
 */
@Composable
fun AddReactionChip(onClick: () -> Unit) {
    // The 16dp icon has no content description, so only the test tag identifies this chip.
    Chip(
        modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.addReactionButton),
        onClick = onClick,
        content = {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        },
    )
}

@Suppress("LongMethod")
@Composable
fun CollapsibleReactionChip(
    onClick: () -> Unit,
    selected: Boolean,
) {
    // No onLongClick is passed, so a long press does nothing here; selected only feeds the label
    // choice, and Chip keeps its default inactive border.
    Chip(
        onClick = onClick,
        content = {
            Text(
                modifier = Modifier
                    .padding(vertical = buttonVerticalPadding)
                    .height(IntrinsicSize.Min)
                    .fillMaxHeight(),
                text = stringResource(
                    if (selected) {
                        // When selected is true, the label comes from the expand resource.
                        R.string.rnr_recognition_detail_community_feed_reaction_expand_button
                    } else {
                        // When selected is false, the label comes from the collapse resource.
                        R.string.rnr_recognition_detail_community_feed_reaction_collapse_button
                    },
                ),
                style = MaterialTheme.typography.subtitle1
                    .copy(
                        fontWeight = FontWeight.W500,
                    ),
            )
        },
    )
}

/**
 * Modifier order matters here. The end and bottom padding comes first, so that gap sits outside
 * the border and cannot be tapped. The clip comes before combinedClickable, which keeps the press
 * ripple inside the rounded corners. The 6dp horizontal padding is applied last, so it sits inside
 * the clickable area.
 */
@Composable
private fun Chip(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    selected: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The border, background and clip all use the same md radius, so the outline, fill and ripple
    // edge line up. Changing one radius without the others would leave them mismatched.
    Box(
        modifier = modifier
            .padding(
                end = spacing.space_sm,
                bottom = spacing.space_sm,
            )
            .border(
                width = borders.weight.default,
                color = if (selected) legacyBorderActive else legacyBorderInactive,
                shape = RoundedCornerShape(borders.radius.md),
            )
            .background(
                color = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(borders.radius.md),
            )
            .clip(RoundedCornerShape(borders.radius.md))
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick,
            )
            .padding(
                horizontal = 6.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Content is placed at the top start, and its own padding and height set the chip size.
        content()
    }
}

/**
 * Previews are wrapped in LegacyBrivivioTheme so the MaterialTheme colours and typography used by
 * Chip come from that theme.
 */
@Composable
@Preview(name = "Add Reaction")
private fun ReactionChipAddReactionPreview() {
    LegacyBrivivioTheme {
        // The trailing lambda is the onClick, left empty because the preview only shows the look.
        AddReactionChip {}
    }
}

@Composable
@Preview(name = "Reaction Selected")
private fun ReactionChipReactionSelectedPreview() {
    LegacyBrivivioTheme {
        // With selected true, Chip draws the active border colour.
        ReactionChip(
            emoji = "👍",
            count = 1,
            onClick = { },
            selected = true,
            onLongClick = {},
        )
    }
}

@Composable
@Preview(name = "Reaction Not Selected")
private fun ReactionChipReactionNotSelectedPreview() {
    LegacyBrivivioTheme {
        // Same data as the selected preview, so the only visible difference is the inactive
        // border.
        ReactionChip(
            emoji = "👍",
            count = 1,
            onClick = { },
            selected = false,
            onLongClick = {},
        )
    }
}

@Composable
@Preview(name = "Collapsible Reaction Collapsed")
private fun CollapsibleReactionChipCollapsedPreview() {
    LegacyBrivivioTheme {
        // With selected false, the label comes from the collapse resource.
        CollapsibleReactionChip(
            selected = false,
            onClick = { },
        )
    }
}

@Composable
@Preview(name = "Collapsible Reaction Expanded")
private fun CollapsibleReactionChipExpandedPreview() {
    LegacyBrivivioTheme {
        // With selected true, the label comes from the expand resource.
        CollapsibleReactionChip(
            selected = true,
            onClick = { },
        )
    }
}
