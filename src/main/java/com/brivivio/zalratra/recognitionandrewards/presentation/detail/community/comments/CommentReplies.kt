/*
 * Shows the replies under a feed comment in one of two layouts: a collapsed, clickable summary
 * row, or the full list of replies, each drawn by CommentRow. The caller owns the collapsed flag
 * and passes it in, so the layout only changes when the caller flips isCollapsed, typically from
 * inside onExpandClick. AnimatedContent animates the switch between the two layouts. The rest of
 * the file is preview data: sample originators, reactions and replies, plus a callbacks object
 * whose handlers all do nothing. previewReplies and previewEmptyCallbacks are internal, so other
 * files in the module can reuse them.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.rememberModifiedText
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.TextLight
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedComment
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedCommentOriginator
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedPermissions
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedReactionOriginator
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.CommentSectionCallbacks
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailScreenCallbacks
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton

import kotlinx.datetime.Instant

/**
 * Holds no state of its own. The collapsed layout reads only replies and onExpandClick. The
 * expanded layout reads replies, canReact and callbacks, and hands them unchanged to every
 * CommentRow. With an empty replies list, neither layout draws anything visible.
 */
@Composable
fun CommentReplies(
    replies: List<FeedComment>,
    canReact: Boolean,
    isCollapsed: Boolean,
    onExpandClick: () -> Unit,
    callbacks: RecognitionDetailScreenCallbacks
) {
    // Each time isCollapsed changes, AnimatedContent runs a transition between the old and new
    // content, and both are composed while the animation plays. The label only names the animation
    // in tooling.
    AnimatedContent(
        targetState = isCollapsed,
        label = "Reply expand"
    ) {
        // This reads the lambda's own target state rather than isCollapsed, so the outgoing
        // content keeps drawing its original layout during the transition instead of jumping to
        // the new one.
        if (it) {
            // Collapsed: avatar and name of the first reply author, followed by the reply count
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_2)))
                    .clickable(onClick = onExpandClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Finds the first reply that has a non-null originator. If there is none, for
                // example an empty list or only anonymous replies, the let block is skipped and
                // the clickable Row stays empty: no avatar, name or count appears. Inside let,
                // `it` refers to that originator and shadows the outer boolean `it`.
                replies.firstOrNull { it.originator != null }?.originator?.let {
                    // The small avatar and its end padding set the name text apart. This avatar
                    // belongs to the first author found, not to the latest reply.
                    PctyAvatar(
                        modifier = Modifier.padding(end = MaterialTheme.spacing.xs),
                        imageUrl = it.imageUrl,
                        initials = it.initials,
                        size = AvatarSize.Small
                    )

                    // This is the body1 span used to derive the name style: the same style with
                    // SemiBold weight and TextLight color.
                    val baseSpan = MaterialTheme.typography.body1.toSpanStyle()

                    // rememberModifiedText receives four arguments in order: the formatted
                    // collapsed-row string with the author's name inserted, the plain body1 span,
                    // the name, and the SemiBold TextLight span. The second argument and baseSpan
                    // are built from the same body1 style, so the two spans differ only in weight
                    // and color.
                    Text(
                        text = rememberModifiedText(
                            stringResource(com.brivivio.zalratra.recognitionandrewards.R.string.rnr_recognition_detail_community_feed_reply_originator_collapsed, it.name),
                            MaterialTheme.typography.body1.toSpanStyle(),
                            it.name,
                            baseSpan.copy(fontWeight = FontWeight.SemiBold, color = TextLight)
                        ),
                    )

                    // A plain middle-dot separator between the name text and the count, with a
                    // small start gap.
                    Text(
                        text = "·",
                        modifier = Modifier.padding(start = MaterialTheme.spacing.xxxs)
                    )

                    // The count covers every reply, including those without an originator.
                    // Example: replies [no originator, Max, Rossi] give Max's avatar and name with
                    // a count of 3. replies.size is passed twice: once as count, which picks the
                    // plural form, and once as the format argument inserted into that form.
                    // maxLines 1 with Ellipsis keeps the count on one line and truncates it when
                    // space runs out.
                    Text(
                        text = pluralStringResource(
                            id = R.plurals.rnr_recognition_detail_community_feed_reply_count,
                            count = replies.size,
                            replies.size
                        ),
                        modifier = Modifier.padding(start = MaterialTheme.spacing.xxs),
                        style = MaterialTheme.typography.body1
                            .copy(color = TextLight),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        } else {
            // A plain Column, not a lazy list, so every reply is composed at once, in list order.
            // Each row gets the same canReact, callbacks and small avatar size, plus a literal
            // true as its third argument.
            Column {
                replies.forEach { comment ->
                    CommentRow(
                        comment,
                        canReact,
                        true,
                        callbacks,
                        avatarSize = AvatarSize.Small
                    )
                }
            }
        }
    }
}

/**
 * Renders the collapsed state with three replies that all have originators. The first originator
 * is "Aragorn the Human", so the row should show that avatar and name followed by the count form
 * for 3.
 */
@Preview
@Composable
private fun CommentReplies_Collapsed_Preview() {
    // The theme supplies the typography and the spacing values that CommentReplies reads through
    // MaterialTheme.
    BrivivioTheme {
        CommentReplies(
            replies = listOf(
                FeedComment(
                    itemId = "123",
                    text = "Jsem nejlepsi iOS Dev",
                    originator = previewCommentOriginator,
                    reactions = previewReaction,
                    images = emptyList(),
                    permissions = FeedPermissions(
                        canComment = false,
                        canReact = false,
                        canDelete = false
                    ),
                    createdAt = Instant.DISTANT_FUTURE,
                    isLiked = false
                ),
                FeedComment(
                    itemId = "123",
                    text = "I will make it in time!",
                    originator = previewCommentOriginator.copy(name = "Max Verstappen", initials = "MV"),
                    reactions = previewReaction,
                    images = emptyList(),
                    permissions = FeedPermissions(
                        canComment = false,
                        canReact = false,
                        canDelete = false
                    ),
                    createdAt = Instant.DISTANT_FUTURE,
                    isLiked = false
                ),
                FeedComment(
                    itemId = "123",
                    text = "My name is top notch!",
                    originator = previewCommentOriginator.copy(name = "Valentino Rossi", initials = "VR"),
                    reactions = previewReaction,
                    images = emptyList(),
                    permissions = FeedPermissions(
                        canComment = false,
                        canReact = false,
                        canDelete = false
                    ),
                    createdAt = Instant.DISTANT_FUTURE,
                    isLiked = false
                )
            ),
            canReact = false,
            isCollapsed = true,
            onExpandClick = { },
            callbacks = previewEmptyCallbacks
        )
    }
}

/**
 * Renders the expanded state with the same three replies, so three CommentRows appear in order.
 * Because canReact is false, each row is drawn without reacting enabled.
 */
@Preview
@Composable
private fun CommentReplies_Expanded_Preview() {
    BrivivioTheme {
        CommentReplies(
            replies = listOf(
                FeedComment(
                    itemId = "123",
                    text = "Jsem nejlepsi iOS Dev",
                    originator = previewCommentOriginator,
                    reactions = previewReaction,
                    images = emptyList(),
                    permissions = FeedPermissions(
                        canComment = false,
                        canReact = false,
                        canDelete = false
                    ),
                    createdAt = Instant.DISTANT_FUTURE,
                    isLiked = false
                ),
                FeedComment(
                    itemId = "123",
                    text = "I will make it in time!",
                    originator = previewCommentOriginator.copy(name = "Max Verstappen", initials = "MV"),
                    reactions = previewReaction,
                    images = emptyList(),
                    permissions = FeedPermissions(
                        canComment = false,
                        canReact = false,
                        canDelete = false
                    ),
                    createdAt = Instant.DISTANT_FUTURE,
                    isLiked = false
                ),
                FeedComment(
                    itemId = "123",
                    text = "My name is top notch!",
                    originator = previewCommentOriginator.copy(name = "Valentino Rossi", initials = "VR"),
                    reactions = previewReaction,
                    images = emptyList(),
                    permissions = FeedPermissions(
                        canComment = false,
                        canReact = false,
                        canDelete = false
                    ),
                    createdAt = Instant.DISTANT_FUTURE,
                    isLiked = false
                )
            ),
            canReact = false,
            isCollapsed = false,
            onExpandClick = {},
            callbacks = previewEmptyCallbacks
        )
    }
}

//region Preview assets

private val previewReactionOriginator = FeedReactionOriginator(
    companyId = "123",
    userId = "123",
    emojiId = "",
    username = "aragorn123"
)

/**
 * Base author for all preview replies. The other authors are copies that change only name and
 * initials, so they share its companyId, employeeId and empty imageUrl.
 */
private val previewCommentOriginator = FeedCommentOriginator(
    companyId = "123",
    employeeId = "123",
    name = "Aragorn the Human",
    initials = "AH",
    imageUrl = ""
)

/**
 * Five sample reactions, each listing the single previewReactionOriginator as its user.
 * isCurrentUser varies between entries, so both of the chip states that depend on it appear in
 * previews.
 */
private val previewReaction = listOf(
    ReactionChipButton.Reaction(
        emojiId = "rocket",
        emoji = "\uD83D\uDE80",
        users = listOf(previewReactionOriginator),
        isCurrentUser = true
    ),
    ReactionChipButton.Reaction(
        emojiId = "pray",
        emoji = "\uD83D\uDE4F",
        users = listOf(previewReactionOriginator),
        isCurrentUser = true
    ),
    ReactionChipButton.Reaction(
        emojiId = "dart",
        emoji = "\uD83C\uDFAF",
        users = listOf(previewReactionOriginator),
        isCurrentUser = false
    ),
    ReactionChipButton.Reaction(
        emojiId = "party",
        emoji = "\uD83C\uDF89",
        users = listOf(previewReactionOriginator),
        isCurrentUser = false
    ),
    ReactionChipButton.Reaction(
        emojiId = "sad",
        emoji = "\uD83E\uDD79",
        users = listOf(previewReactionOriginator),
        isCurrentUser = true
    )
)

/**
 * The same three sample replies that the two previews build inline, exposed as internal for
 * previews elsewhere in the module. All three share itemId "123" and the same reaction list, and
 * none of them grants comment, react or delete permission.
 */
internal val previewReplies = listOf(
    FeedComment(
        itemId = "123",
        text = "Jsem nejlepsi iOS Dev",
        originator = previewCommentOriginator,
        reactions = previewReaction,
        images = emptyList(),
        permissions = FeedPermissions(
            canComment = false,
            canReact = false,
            canDelete = false
        ),
        createdAt = Instant.DISTANT_FUTURE,
        isLiked = false
    ),
    FeedComment(
        itemId = "123",
        text = "I will make it in time!",
        originator = previewCommentOriginator.copy(name = "Max Verstappen", initials = "MV"),
        reactions = previewReaction,
        images = emptyList(),
        permissions = FeedPermissions(
            canComment = false,
            canReact = false,
            canDelete = false
        ),
        createdAt = Instant.DISTANT_FUTURE,
        isLiked = false
    ),
    FeedComment(
        itemId = "123",
        text = "My name is top notch!",
        originator = previewCommentOriginator.copy(name = "Valentino Rossi", initials = "VR"),
        reactions = previewReaction,
        images = emptyList(),
        permissions = FeedPermissions(
            canComment = false,
            canReact = false,
            canDelete = false
        ),
        createdAt = Instant.DISTANT_FUTURE,
        isLiked = false
    )
)

// Every callback is a no-op, passed in declaration order
internal val previewEmptyCallbacks = RecognitionDetailScreenCallbacks(
    { },
    { },
    { },
    { },
    { },
    { },
    { },
    { },
    { },
    { _, _ -> },
    { },
    { },
    { },
    CommentSectionCallbacks(
        onReactionChipClick = { _, _ -> },
        onReactButtonClick = { _, _ -> },
        onVoteClick = { },
        onUnvoteClick = { },
        onDeleteDialogDismiss = { },
        onCommentDeleteClick = { }
    ),
    { },
    { },
    { }
)

//endregion
