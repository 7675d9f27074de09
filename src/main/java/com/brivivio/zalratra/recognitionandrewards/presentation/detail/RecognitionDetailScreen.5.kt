package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.commentsSection

// Main content of the detail screen: lays out the pull-to-refresh list with its top section
// and comments, starts the comments paging effect and shows the reaction-limit alert when needed.
@Composable
private fun RecognitionDetailScreenContent(
    isRefreshing: Boolean,
    showReactionLimitError: Boolean,
    attachmentState: RecognitionDetailViewModel.AttachmentUiState,
    feedState: RecognitionDetailViewModel.FeedUiState,
    loaded: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    contract: RecognitionDetailContract,
    commentContract: CommentRowContract,
    listState: LazyListState
) {
    // derivedStateOf makes this recompose only when the threshold result flips, not on every
    // scroll offset change.
    val hasReachedPagingThreshold by remember {
        derivedStateOf { listState.hasReachedPaginationThreshold(1) }
    }

    // Keyed on both values, so the effect reruns when a refresh ends while the list is still at
    // the threshold. It fires once per change of keys, not repeatedly while sitting at the bottom.
    LaunchedEffect(hasReachedPagingThreshold, isRefreshing) {
        // No next-page request is made while a refresh is reloading the feed.
        if (hasReachedPagingThreshold && !isRefreshing) {
            commentContract.onReachCommentsPagingThreshold()
        }
    }

    val pullRefreshState = rememberPullRefreshState(isRefreshing, contract::onPullToRefresh)

    Box(
        modifier = Modifier
            .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.contentLoaded)
            .pullRefresh(pullRefreshState)
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.contentScrollableContainer),
            state = listState,
            contentPadding = PaddingValues(bottom = spacing.space_xl),
        ) {
            recognitionDetailTopSection(
                loaded,
                attachmentState,
                feedState,
                contract,
            )

            // Comments appear only once the feed has loaded; until then a single loading row takes
            // their place.
            when (feedState) {
                is RecognitionDetailViewModel.FeedUiState.Loaded -> {
                    commentsSection(
                        feedState,
                        commentContract,
                        loaded.totalCommentCount,
                        loaded.showNudge,
                    )
                }

                is RecognitionDetailViewModel.FeedUiState.Loading -> {
                    item { recognitionDetailLoadingItem() }
                }
            }
        }

        // Declared after the list in the Box so it draws over the content at the top.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )

        // Declared last so the alert sits above the list and the refresh indicator.
        if (showReactionLimitError) {
            ReactionLimitExceededErrorAlert(contract::onReactionLimitExceededErrorDismiss)
        }
    }
}
