/*
 * Adds the comments part of the detail screen's lazy list: a header strip, one row per feed entry,
 * then a footer that reflects the paging state of the comment list. Rows and footer are driven
 * entirely by the loaded FeedUiState, whose feedItems order is kept as given. User actions are not
 * handled here; each click is forwarded to CommentRowContract, using the parent comment id for
 * reply-related actions, so the caller owns all state changes.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite600
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBarHeight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.utils.topBorder
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.CommentRowContract
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.FeedUiItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.FeedUiState

/**
 * Emits items in a fixed order: header first, feed rows next, paging footer last. Calling it again
 * inside the same list would duplicate the header.
 */
internal fun LazyListScope.commentsSection(
    feedUiState: FeedUiState.Loaded,
    contract: CommentRowContract,
    totalCommentCount: Int?,
    showNudge: Boolean,
) {
    // A row counts as highlighted only when its comment id equals the state's
    // highlightedCommentId, so at most the rows carrying that id are marked.
    fun FeedUiItem.DataItem.isHighlighted(loaded: FeedUiState.Loaded) =
        loaded.highlightedCommentId == comment.commentId

    item {
        CommentsHeaderStrip(
            commentCount = totalCommentCount,
            showNudge = showNudge
        )
    }

    // Lazy list keys must be unique within the list, so two feed items sharing a key would fail at
    // composition. Stable keys also keep row state tied to the right comment when replies are
    // inserted.
    itemsIndexed(feedUiState.feedItems, key = { _, item -> item.key }) { index, item ->
        when (item) {
            is FeedUiItem.CommentItem ->
                CommentRow(
                    comment = item.comment,
                    showReply = true,
                    isHighlighted = item.isHighlighted(feedUiState),
                    contract = contract,
                    modifier = Modifier
                        .padding(CommentSectionDefault.mainPaddingValues)
                        .testTag(
                            RecognitionAndRewardsTestIds.RecognitionDetailPage.commentItem(index)
                        )
                )
            is FeedUiItem.ReplyItem ->
                CommentRow(
                    comment = item.comment,
                    showReply = false,
                    isHighlighted = item.isHighlighted(feedUiState),
                    contract = contract,
                    modifier = Modifier.padding(CommentSectionDefault.replyPaddingValues)
                )
            is FeedUiItem.CollapsedRepliesItem ->
                CollapsedRepliesRow(
                    lastCommenter = item.lastCommenter,
                    replyCount = item.repliesCount,
                    onClick = { contract.onCollapsedRepliesItemClick(item.parentCommentId) },
                    modifier = Modifier.padding(start = CommentSectionDefault.replyIndent, top = spacing.space_xl)
                )
            is FeedUiItem.LoadMoreItem ->
                LoadMoreRow(
                    onLoadMoreClick = { contract.onLoadMoreRepliesClick(item.parentCommentId) },
                    onRetryClick = { contract.onLoadMoreRepliesRetryButtonClick(item.parentCommentId) },
                    state = item.loadMoreState,
                    modifier = Modifier.padding(start = CommentSectionDefault.replyIndent, end = spacing.space_xl)
                )
        }
    }

    // Only Loading and Error add a footer item; Idle adds nothing, so the list simply ends after
    // the last feed row.
    when (feedUiState.commentsPagingUiState) {
        is FeedUiState.Loaded.CommentsPagingUiState.Loading -> item { LinearProgressIndicator() }
        is FeedUiState.Loaded.CommentsPagingUiState.Error -> item {
            // The retry action goes to a separate contract method from the reply-level retry
            // above, so a failed page of top-level comments is retried independently of any
            // thread.
            PctyCallout(
                text = stringResource(R.string.rnr_common_error),
                type = CalloutType.Error(),
                modifier = Modifier.padding(spacing.space_xl),
                layout = CalloutLayout.SingleLine,
                action = {
                    LegacyPctyOutlinedButton(
                        text = stringResource(com.brivivio.zalratra.corepresentation.R.string.components_button_retry),
                        backgroundColor = Color.Transparent,
                        onClick = contract::onLoadMoreCommentsRetryButtonClick,
                        shape = MaterialTheme.shapes.small
                    )
                }
            )
        }
        is FeedUiState.Loaded.CommentsPagingUiState.Idle -> Unit
    }
}

/**
 * The strip always takes up a fixed-height bar, even when neither the nudge nor a count is shown,
 * in which case it stays empty.
 */
@Composable
private fun CommentsHeaderStrip(
    commentCount: Int?,
    showNudge: Boolean,
) {
    val borderColor = legacyBorderLight
    val bgColor = legacyGraphite200

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = LegacyBarHeight.m48)
            .background(color = bgColor)
            .topBorder(borders.weight.default, borderColor)
            .padding(horizontal = spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The nudge takes priority over the count. When showNudge is true, the count is hidden
        // even if it is known.
        if (showNudge) {
            // The icon and the text beside it use the same string, so screen readers will announce
            // that text for both.
            Image(
                painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_bulb_shine),
                contentDescription = stringResource(id = R.string.rnr_recognition_nudge),
                modifier = Modifier.size(PctyIconSize.Xs.value),
                colorFilter = ColorFilter.tint(color = legacyGraphite600)
            )
            Text(
                text = stringResource(id = R.string.rnr_recognition_nudge),
                style = legacySubtitle2ListItem.copy(color = legacyTextLight)
            )
        } else if (commentCount != null) {
            // The count is passed twice, once to choose the plural form and once as the format
            // argument. For example, 1 selects the singular form and 5 selects the plural form
            // filled with 5. A null count leaves the strip blank.
            Text(
                text = pluralStringResource(
                    R.plurals.rnr_recognition_detail_community_comment_count,
                    commentCount,
                    commentCount
                ),
                style = legacySubtitle2ListItem.copy(color = legacyTextLight)
            )
        }
    }
}
