/*
 * Lays out a post's reaction chips in a wrapping row, in one of two modes set by ReactionRowType:
 * a collapsible list that can show a capped subset, or a full list led by an add-reaction chip. In
 * collapsed state the chip count and the items per line are both capped from collapsedMaxSize, and
 * an extra toggle chip appears only when reactions overflow that cap. Each chip's click and
 * long-click lambdas are remembered per reaction and callback. Preview data and three previews,
 * one per mode or state, follow.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ReactionRowType
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginator

@Composable
fun ReactionRow(
    reactions: List<Reaction>,
    reactionRowType: ReactionRowType,
    onReactionChipClick: (Reaction) -> Unit,
    onReactionChipLongClick: (Reaction) -> Unit,
    modifier: Modifier,
    onAddReactionClick: () -> Unit = {},
) {
    // Collapsed, each line holds collapsedMaxSize + 1 items, so the capped chips and the toggle
    // chip fit on one line; collapsedMaxSize 3 gives 4. The extra slot is reserved even when no
    // toggle chip is drawn. In every other case lines wrap only by width.
    val maxItemsPerRow = if (
        reactionRowType is ReactionRowType.Collapsible && reactionRowType.collapsed
    ) {
        reactionRowType.collapsedMaxSize + 1 // Count +1 to account for the +# chip
    } else {
        Int.MAX_VALUE
    }
    // Full-length rows start at the layout's start edge, while collapsible rows in either state
    // pack toward the end edge.
    val horizontalAlignment = if (reactionRowType is ReactionRowType.FullLength) {
        Arrangement.Start
    } else {
        Arrangement.End
    }
    // The size animation is chained after the caller's modifier, so growing or shrinking when
    // collapsed flips is animated over a 300 ms tween.
    FlowRow(
        modifier = modifier.animateContentSize(animationSpec = tween(300)),
        horizontalArrangement = horizontalAlignment,
        maxItemsInEachRow = maxItemsPerRow,
    ) {
        when (reactionRowType) {
            is ReactionRowType.Collapsible -> {
                // take returns the whole list when it is shorter than the cap, and an empty list
                // when the cap is zero. With the five preview reactions and a cap of 3, three
                // chips are drawn, then the toggle chip.
                if (reactionRowType.collapsed) {
                    // Limit the number of ReactionChips shown in the Collapsed state.
                    val limitedReactionsList = reactions.take(
                        reactionRowType.collapsedMaxSize
                    )
                    limitedReactionsList.forEach { reaction ->
                        val emoji = reaction.emoji
                        val reactionCount = reaction.reactionCount
                        val isSelected = reaction.isSelected
                        // Keyed on both the callback and the reaction, so a new lambda is built
                        // only when either one changes and the chip otherwise receives the same
                        // instance across recompositions.
                        val chipClick = remember(onReactionChipClick, reaction) {
                            { onReactionChipClick(reaction) }
                        }
                        val chipLongClick = remember(onReactionChipLongClick, reaction) {
                            { onReactionChipLongClick(reaction) }
                        }
                        ReactionChip(
                            emoji = emoji,
                            count = reactionCount,
                            onClick = chipClick,
                            onLongClick = chipLongClick,
                            selected = isSelected,
                        )
                    }
                    // Both states pass the same onCollapseClick to the toggle chip, and the caller
                    // decides what the click does to collapsed. Only selected differs: true here,
                    // false in the expanded branch.
                    if (reactions.size > reactionRowType.collapsedMaxSize) {
                        // Show the collapsible chip after the reactions
                        CollapsibleReactionChip(
                            reactionRowType.onCollapseClick,
                            selected = true
                        )
                    }
                } else {
                    // Expanded, every reaction is drawn with no cap on items per line.
                    reactions.forEach { reaction ->
                        val emoji = reaction.emoji
                        val reactionCount = reaction.reactionCount
                        val isSelected = reaction.isSelected
                        val chipClick = remember(onReactionChipClick, reaction) {
                            { onReactionChipClick(reaction) }
                        }
                        val chipLongClick = remember(onReactionChipLongClick, reaction) {
                            { onReactionChipLongClick(reaction) }
                        }
                        ReactionChip(
                            emoji = emoji,
                            count = reactionCount,
                            onClick = chipClick,
                            onLongClick = chipLongClick,
                            selected = isSelected,
                        )
                    }
                    // Because this check uses the same cap as the collapsed branch, the toggle
                    // chip stays visible only when the list is long enough that collapsing would
                    // hide something.
                    if (reactions.size > reactionRowType.collapsedMaxSize) {
                        // Show the collapsible chip after the reactions
                        CollapsibleReactionChip(
                            reactionRowType.onCollapseClick,
                            selected = false
                        )
                    }
                }
            }

            // The add-reaction chip always comes first, even with an empty list.
            // onAddReactionClick is a no-op unless the caller supplies one.
            ReactionRowType.FullLength -> {
                AddReactionChip(onAddReactionClick)
                reactions.forEach { reaction ->
                    val emoji = reaction.emoji
                    val reactionCount = reaction.reactionCount
                    val isSelected = reaction.isSelected
                    val chipClick = remember(onReactionChipClick, reaction) {
                        { onReactionChipClick(reaction) }
                    }
                    val chipLongClick = remember(onReactionChipLongClick, reaction) {
                        { onReactionChipLongClick(reaction) }
                    }
                    ReactionChip(
                        emoji = emoji,
                        count = reactionCount,
                        onClick = chipClick,
                        onLongClick = chipLongClick,
                        selected = isSelected
                    )
                }
            }
        }
    }
}

/**
 * One originator shared by every preview reaction, so each has exactly one entry in its list.
 */
private val previewReactionOriginator = ReactionOriginator(
    assignment = Assignment(companyId = "123", employeeId = "123"),
    originationDate = "",
    displayName = "aragorn123",
)
/**
 * Five reactions with a mix of true and false flags, enough to overflow the cap of 3 used by the
 * collapsible previews.
 */
val previewReactions = listOf(
    Reaction(
        "rocket",
        "🚀",
        listOf(previewReactionOriginator),
        true
    ),
    Reaction(
        "pray",
        "🙏",
        listOf(previewReactionOriginator),
        true
    ),
    Reaction(
        "dart",
        "🎯",
        listOf(previewReactionOriginator),
        false
    ),
    Reaction(
        "party",
        "🎉",
        listOf(previewReactionOriginator),
        false
    ),
    Reaction(
        "sad",
        "🥹",
        listOf(previewReactionOriginator),
        true
    )
)

/**
 * Shows the full-length mode: the add-reaction chip, then all five reactions.
 */
@Composable
@Preview
private fun ReactionRowPreview() {
    LegacyBrivivioTheme {
        ReactionRow(
            reactions = previewReactions,
            reactionRowType = ReactionRowType.FullLength,
            onReactionChipClick = {},
            onReactionChipLongClick = {},
            modifier = Modifier
        )
    }
}

/**
 * Collapsed with a cap of 3: three chips, then the toggle chip drawn as selected because the two
 * remaining reactions are hidden.
 */
@Composable
@Preview
private fun ReactionRowCollapsibleCollapsedPreview() {
    LegacyBrivivioTheme {
        ReactionRow(
            reactions = previewReactions,
            reactionRowType = ReactionRowType.Collapsible(
                collapsedMaxSize = 3,
                onCollapseClick = { },
                collapsed = true
            ),
            onReactionChipClick = { },
            onReactionChipLongClick = { },
            modifier = Modifier
        )
    }
}

/**
 * Expanded with a cap of 3: all five chips, then the toggle chip drawn as not selected, since five
 * still exceeds the cap.
 */
@Composable
@Preview
private fun ReactionRowCollapsibleExpandedPreview() {
    LegacyBrivivioTheme {
        ReactionRow(
            reactions = previewReactions,
            reactionRowType = ReactionRowType.Collapsible(
                collapsedMaxSize = 3,
                onCollapseClick = { },
                collapsed = false
            ),
            onReactionChipClick = { },
            onReactionChipLongClick = { },
            modifier = Modifier
        )
    }
}
