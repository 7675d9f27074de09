/*
 * Supplies a skeleton placeholder item for the comments list, plus IDE previews that render the
 * comments section and its header strip in idle, paging, error and no-comment states. The section
 * previews build a LazyColumn and call the commentsSection extension on it with a feed UI state
 * taken from shared preview data. The row contract comes either from a prebuilt preview object or
 * from a reflection proxy whose calls go to ContractPreviewInvocationHandler. Preview data drives
 * all content, so nothing here reaches a view model.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.CommentRowContract
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.CommentRowSkeleton
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel
import java.lang.reflect.Proxy
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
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
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.FeedUiItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.FeedUiState

// Placeholder row shown in the comments list while comments are loading.
@Composable
internal fun LazyItemScope.CommentRowSkeletonItem() {
    // Padding uses the extra-large spacing token on all sides; the skeleton takes no data, so
    // every placeholder item renders the same.
    CommentRowSkeleton(
        modifier = Modifier.padding(spacing.space_xl),
    )
}

@Preview
@Composable
private fun CommentsSectionIdlePreview() {
    LazyColumn(

    ) {
        // Pairs an Idle load state that still reports more comments with a paged list that
        // includes a loading entry, showing the section while paging is in progress. visibleCount
        // is the size of PreviewData.nestedComments, while the list passed in is
        // nestedCommentsWithLoading.
        commentsSection(
            feedUiState = RecognitionDetailViewModel.FeedUiState.Loaded(
                commentsLoadState = RecognitionDetailViewModel.FeedUiState.Loaded.CommentsPagingUiState.Idle(
                    hasMoreComments = true,
                ),
                recognitionReactions = PreviewData.reactions,
                commentsPagingUiState = PreviewData.nestedCommentsWithLoading,
                firstErrorId = null,
            ),
            contract = Proxy.newProxyInstance(
                CommentRowContract::class.java.classLoader,
                arrayOf(CommentRowContract::class.java),
                ContractPreviewInvocationHandler(CommentRowContract::class.java),
            ) as CommentRowContract,
            visibleCount = PreviewData.nestedComments.size,
            isRefreshing = false,
        )
    }
}

@Preview
@Composable
private fun CommentsSectionErrorPreview() {
    LazyColumn {
        // Uses the Error load state and sets firstErrorId to the id of the first comment in
        // PreviewData.nestedComments; first() throws NoSuchElementException if that list were
        // empty.
        commentsSection(
            feedUiState = RecognitionDetailViewModel.FeedUiState.Loaded(
                commentsLoadState = RecognitionDetailViewModel.FeedUiState.Loaded.CommentsPagingUiState.Error,
                recognitionReactions = PreviewData.reactions,
                commentsPagingUiState = PreviewData.nestedComments,
                firstErrorId = PreviewData.nestedComments.first().comment.commentId,
            ),
            contract = Proxy.newProxyInstance(
                CommentRowContract::class.java.classLoader,
                arrayOf(CommentRowContract::class.java),
                ContractPreviewInvocationHandler(CommentRowContract::class.java),
            ) as CommentRowContract,
            visibleCount = PreviewData.nestedComments.size,
            isRefreshing = false,
        )
    }
}

@Preview
@Composable
private fun CommentsHeaderStripsPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        // The four strips cover an unknown count (null) with commenting allowed, a count of ten
        // with commenting allowed and then not allowed, and zero comments with commenting not
        // allowed.
        CommentsHeaderStrip(totalComments = null, commentsAllowed = true)
        CommentsHeaderStrip(totalComments = 10, commentsAllowed = true)
        CommentsHeaderStrip(totalComments = 10, commentsAllowed = false)
        CommentsHeaderStrip(totalComments = 0, commentsAllowed = false)
    }
}

@Preview(showBackground = true)
@Composable
private fun CommentsSectionPreview() {
    // Unlike the previews above, this one and the two after it wrap their content in
    // LegacyBrivivioTheme. They also call commentsSection and CommentsHeaderStrip with
    // totalCommentCount, commentCount and showNudge arguments instead of visibleCount,
    // isRefreshing, totalComments and commentsAllowed.
    LegacyBrivivioTheme {
        LazyColumn {
            // PreviewRowContract is passed here instead of a proxy; the feed state has paging and
            // replies, the total count is three and the nudge is hidden.
            commentsSection(
                feedUiState = FeedUiPreviewData.idleWithPagingAndReplies,
                contract = PreviewRowContract,
                totalCommentCount = 3,
                showNudge = false
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CommentsSectionErrorPreview() {
    LegacyBrivivioTheme {
        LazyColumn {
            // Pairs a comments error state with a total count of zero and the nudge shown,
            // covering how the section looks when no comments were loaded.
            commentsSection(
                feedUiState = FeedUiPreviewData.idleWithCommentsError,
                contract = PreviewRowContract,
                totalCommentCount = 0,
                showNudge = true
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CommentsHeaderStripPreview() {
    LegacyBrivivioTheme {
        // Shows the header strip with four comments and the nudge hidden.
        CommentsHeaderStrip(
            commentCount = 4,
            showNudge = false
        )
    }
}
