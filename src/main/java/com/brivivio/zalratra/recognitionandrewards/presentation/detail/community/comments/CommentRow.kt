/*
 * Renders one comment in a recognition's community feed. A deleted comment becomes a placeholder
 * row with a trash icon and fixed text. Otherwise the comment shows an avatar and a tinted bubble
 * holding the author button, an optional overflow menu and the body parsed from HTML, followed by
 * an actions row and a collapsible reactions row. Every user action is forwarded to the
 * CommentRowContract. The only local state is whether the dropdown menu is open and whether the
 * reaction row is expanded, and highlighting animates the bubble colour.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.environment.isQaRedesignBuild
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyClickableText
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ReactionRowType
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.CommentRowContract
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.hasMenuItems
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.toCommentMenuItems
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.ReactionRow

import java.lang.reflect.Proxy

/**
 * Public separator text placed between the Reply, React and elapsed-time entries in the actions
 * row.
 */
const val ACTION_DIVIDER = "·"

/**
 * Passed to ReactionRow as collapsedMaxSize. With a value of 1, a collapsed row is limited to a
 * single reaction.
 */
private const val MAX_COUNT_OF_COLLAPSED_REACTIONS = 1

/**
 * Entry point for a comment. It picks the deleted placeholder or the full row based only on
 * isDeleted. showReply, isHighlighted and contract are used only by the full row.
 */
@Composable
fun CommentRow(
    comment: Comment,
    showReply: Boolean,
    isHighlighted: Boolean,
    contract: CommentRowContract,
    modifier: Modifier = Modifier,
    size: AvatarSize = AvatarSize.Default
) {
    // This check runs before any originator lookup, so a deleted comment with a null originator
    // still shows the placeholder instead of nothing.
    if (comment.isDeleted) {
        // Only the modifier and avatar size are passed on, so the placeholder has no callbacks, no
        // highlight and no actions row.
        DeletedComment(
            modifier = modifier,
            size = size,
        )
    } else {
        CommentRowInternal(comment, showReply, isHighlighted, contract, modifier, size)
    }
}

/**
 * Placeholder for a removed comment, laid out like a live comment so it lines up in the list. The
 * icon takes the avatar's slot and the grey text box takes the bubble's slot.
 */
@Composable
private fun DeletedComment(
    modifier: Modifier,
    size: AvatarSize
) {
    Row(
        modifier = modifier
            .testTag(
                RecognitionAndRewardsTestIds.RecognitionDetailPage.commentDeletedContainer
            ),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = Alignment.Top
    ) {
        // The icon is sized to the avatar size so it matches live comments. The padding comes
        // after the background, so the circle fills the full size and the glyph is inset within
        // it. contentDescription is null because the text beside it carries the meaning.
        Icon(
            painter = painterResource(id = DesignSystemR.drawable.ic_trash),
            contentDescription = null,
            modifier = Modifier
                .size(size.size)
                .background(legacyGraphite200, CircleShape)
                .padding(spacing.space_lg)
        )

        // weight(1f) lets the text box take all the width left after the icon and the spacing.
        Text(
            modifier = Modifier
                .weight(1f)
                .background(
                    legacyGraphite200,
                    MaterialTheme.shapes.medium
                )
                .padding(spacing.space_xl),
            text = stringResource(R.string.rnr_recognition_detail_deleted_comment),
            style = MaterialTheme.typography.body2,
        )
    }
}

/**
 * Full comment layout. It assumes the caller has already handled deleted comments, but it repeats
 * the check so it is safe on its own.
 */
@Composable
private fun CommentRowInternal(
    comment: Comment,
    showReply: Boolean,
    isHighlighted: Boolean,
    contract: CommentRowContract,
    modifier: Modifier,
    size: AvatarSize
) {
    // Deleted comments and comments without an originator render nothing here
    if (comment.isDeleted) return
    val originator = comment.originator ?: return

    // When isHighlighted changes, the bubble fades between graphite and blue instead of switching
    // at once. The first composition starts directly at the target colour.
    val backgroundColor by animateColorAsState(
        if (isHighlighted) legacyBlue200 else legacyGraphite200,
        label = "backgroundColor"
    )

    // The body is parsed as HTML into styled text, so a body such as "<b>Great</b> job" shows
    // "Great" in bold. The result is keyed on the body, so parsing runs again only when the text
    // changes.
    val boldCommentMessage = remember(comment.body) { AnnotatedString.fromHtml(comment.body) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.commentContainer),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
            verticalAlignment = Alignment.Top
        ) {
            // The lambda is remembered with contract and originator as keys, so the avatar's click
            // handler keeps the same identity across recompositions until either key changes.
            val commentProfileClickHandler = remember(contract, originator) { { contract.onCommentProfileClick(originator.socialProfile) } }
            PctyAvatar(
                modifier = Modifier
                    .clickableWithRippleEffect(onClick = commentProfileClickHandler)
                    .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.commentAvatar),
                url = originator.imageUrl,
                initials = originator.initials,
                size = size,
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .then(if (isHighlighted) Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.commentHighlightedFlag) else Modifier)
                        .fillMaxWidth()
                        .background(backgroundColor, MaterialTheme.shapes.medium),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The name button uses the same profile callback as the avatar, so tapping
                        // either one opens the originator's social profile.
                        val commentProfileNameClickHandler = remember(contract, originator) { { contract.onCommentProfileClick(originator.socialProfile) } }
                        PctyButton(
                            text = originator.name,
                            type = PctyButtonType.Common.Tertiary,
                            onClick = commentProfileNameClickHandler,
                            size = PctyButtonSize.Small,
                        )

                        // Decides from the comment's links whether the overflow button is shown at
                        // all. When it is false, no menu state is created and no dots icon is
                        // drawn.
                        val hasReportOptionFromNow: Boolean = remember(comment.links, comment.commentId) { comment.links.hasMenuItems() }
                        if (hasReportOptionFromNow) {
                            // Inside this branch the key is always true, so the open/closed state
                            // lasts for as long as the menu button stays in the composition.
                            val isMenuExpanded = remember(hasReportOptionFromNow) { mutableStateOf(false) }

                            Box(
                                modifier = Modifier
                                    .padding(
                                        start = spacing.space_lg,
                                        top = spacing.space_md,
                                        end = spacing.space_lg
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // rotate(90F) turns the vertical-dots drawable sideways. The click
                                // modifier comes after the rotation and the test tag.
                                Icon(
                                    modifier = Modifier
                                        .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.commentMenuDots)
                                        .rotate(90F)
                                        .clickableWithRippleEffect(
                                            onClick = remember(isMenuExpanded, contract, comment) {
                                                {
                                                    // The menu opens locally before the contract is
                                                    // notified, so it appears whatever the contract does
                                                    // with the click.
                                                    isMenuExpanded.value = true
                                                    contract.onCommentMenuButtonClick(comment.commentId)
                                                }
                                            }
                                        ),
                                    painter = painterResource(id = DesignSystemR.drawable.ic_more_vert),
                                    contentDescription = stringResource(id = R.string.rnr_recognition_detail_community_feed_options)
                                )

                                // An outside tap or back press closes the menu without calling the
                                // contract.
                                val onDismissRequest = remember(isMenuExpanded) { { isMenuExpanded.value = false } }
                                DropdownMenu(
                                    expanded = isMenuExpanded.value,
                                    onDismissRequest = onDismissRequest
                                ) {
                                    // This block is composed only while the menu is expanded, so
                                    // the items are built from the links the first time the menu
                                    // opens. They are kept until the links or the comment ID
                                    // change.
                                    val menuItems = remember(comment.links, comment.commentId) { comment.links.toCommentMenuItems() }
                                    menuItems.forEach { commentMenuItem ->
                                        PctyMenuItem(
                                            text = stringResource(id = commentMenuItem.buttonText),
                                            onClick = remember(isMenuExpanded, contract, comment, commentMenuItem) {
                                                {
                                                    // The menu closes first, and the chosen item is then
                                                    // forwarded with the comment ID.
                                                    isMenuExpanded.value = false
                                                    contract.onMenuOptionClick(comment.commentId, commentMenuItem)
                                                }
                                            },
                                            modifier = Modifier
                                                .padding(end = spacing.space_3xl),
                                            color = commentMenuItem.buttonColor
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // The body's start inset depends on the build. It uses space_xl when
                // isQaRedesignBuild() is true and space_md otherwise.
                Text(
                    modifier = Modifier
                        .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.commentText)
                        .padding(
                            start = if (isQaRedesignBuild()) spacing.space_xl else spacing.space_md,
                            end = spacing.space_lg,
                            bottom = spacing.space_md
                        ),
                    text = boldCommentMessage,
                    style = MaterialTheme.typography.body2
                )

                // Reply, react and chip-click callbacks are passed as contract method references.
                // The long-click callback is wrapped so the contract also receives the whole
                // comment along with the reaction.
                CommentActions(
                    comment,
                    showReply,
                    contract::onCommentReactionChipClick,
                    contract::onCommentReactButtonClick,
                    contract::onCommentReplyButtonClick,
                    remember(comment, contract) { { contract.onReactionChipLongClick(comment, it) } }
                )
            }
        }
    }
}


/**
 * Actions row under the bubble, with two parts. On the left is a fixed-width group of Reply, React
 * and the elapsed time, with dividers between them. On the right, the reaction chips fill the rest
 * of the width through weight(1f). IDs are added here, so callers receive the comment ID with each
 * click.
 */
@Composable
private fun CommentActions(
    comment: Comment,
    showReply: Boolean,
    onReactionChipClick: (Reaction, String) -> Unit,
    onReactClick: (String) -> Unit,
    onReplyClick: (String) -> Unit,
    onReactionChipLongClick: (Reaction) -> Unit
) {
    // A 50 ms tween smooths size changes of the row, for example when the reaction row expands or
    // collapses.
    Row(
        modifier = Modifier
            .padding(start = spacing.space_lg, top = spacing.space_xs)
            .animateContentSize(animationSpec = tween(50)),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When showReply is false, both the Reply link and its divider are left out, so the
            // group starts with React.
            if (showReply) {
                PctyClickableText(
                    modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.commentReplyButton),
                    text = stringResource(R.string.rnr_recognition_detail_community_feed_comment_reply_button),
                    onClick = remember(comment, onReplyClick) { { onReplyClick(comment.commentId) } }
                )

                Text(ACTION_DIVIDER)
            }

            PctyClickableText(
                modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.commentReactButton),
                text = stringResource(R.string.rnr_recognition_detail_community_feed_comment_react_button),
                onClick = remember(comment, onReactClick) { { onReactClick(comment.commentId) } }
            )

            // The divider between React and the elapsed time is always shown.
            Text(ACTION_DIVIDER)

            // The elapsed time uses body2 with only the colour changed to the lighter legacy text
            // colour.
            Text(
                text = comment.timeElapsedSinceAdded.asString(),
                style = MaterialTheme.typography.body2.copy(color = legacyTextLight)
            )
        }

        // The row starts expanded. The state has no keys, so it survives recomposition but resets
        // to expanded whenever this row leaves and re-enters the composition.
        val expanded = remember { mutableStateOf(true) }
        // collapsed is the inverse of expanded, and onCollapseClick toggles it. The row therefore
        // starts uncollapsed, and each collapse click switches between the full list and the
        // single-reaction limit.
        ReactionRow(
            reactions = comment.reactions,
            reactionRowType = ReactionRowType.Collapsible(
                collapsedMaxSize = MAX_COUNT_OF_COLLAPSED_REACTIONS,
                collapsed = !expanded.value,
                onCollapseClick = remember { { expanded.value = !expanded.value } }
            ),
            onReactionChipClick = remember(comment, onReactionChipClick) { { reaction -> onReactionChipClick(reaction, comment.commentId) } },
            onReactionChipLongClick = onReactionChipLongClick,
            modifier = Modifier.weight(1f)
        )
    }
}
