/*
 * Renders RecentCelebrationsScreen under LegacyBrivivioTheme once per state: an error, a first
 * load, a loaded list whose next page failed, a loaded empty list, and a loaded list that is
 * fetching its next page. UiState is one of Error, Loading or Loaded, and Loaded carries a nested
 * Pagination value. That gives previews for each outer variant and for two pagination variants.
 * The two non-empty loaded previews share getDummyItems, which fills a list with ten entries. All
 * five callbacks are empty lambdas, so nothing in a preview navigates, refreshes or loads more.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsErrorBanner
import kotlinx.datetime.LocalDate
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * showBackground = true draws a plain background behind the screen, as it does for every preview
 * in this file. The error text is a literal DynamicString, so no string resource has to resolve.
 */
@Preview(showBackground = true)
@Composable
private fun RecentCelebrationsErrorPreview() {
    LegacyBrivivioTheme {
        RecentCelebrationsScreen(
            uiState =
                RecentCelebrationsViewModel.UiState.Error(
                    UiText.DynamicString("Something went wrong."),
                ),
            onBackButtonClick = {},
            onLoadMoreItems = {},
            onCelebrationItemClick = {},
            onPullToRefresh = {},
            onNavigateRequest = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RecentCelebrationsLoadingPreview() {
    LegacyBrivivioTheme {
        // Loading takes an isRefreshing flag. Only the false case is previewed, so any drawing
        // that depends on a refresh in progress does not appear here.
        RecentCelebrationsScreen(
            uiState = RecentCelebrationsViewModel.UiState.Loading(isRefreshing = false),
            onBackButtonClick = {},
            onLoadMoreItems = {},
            onCelebrationItemClick = {},
            onPullToRefresh = {},
            onNavigateRequest = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RecentCelebrationsLoadedPaginationErrorPreview() {
    LegacyBrivivioTheme {
        // The list is full and the failure sits on pagination, not on the whole state. The state
        // therefore still holds the ten rows, while the next page's error carries its own message
        // text.
        RecentCelebrationsScreen(
            uiState =
                RecentCelebrationsViewModel.UiState.Loaded(
                    celebrations = getDummyItems(),
                    pagination =
                        RecentCelebrationsViewModel.UiState.Loaded.Pagination.Error(
                            UiText.DynamicString("Error loading more items"),
                        ),
                ),
            onBackButtonClick = {},
            onLoadMoreItems = {},
            onCelebrationItemClick = {},
            onPullToRefresh = {},
            onNavigateRequest = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RecentCelebrationsLoadedEmptyPreview() {
    LegacyBrivivioTheme {
        // Only celebrations is passed, so pagination keeps the Loaded default. This is the
        // loaded-but-empty case, which is a different state from Loading and from Error.
        RecentCelebrationsScreen(
            uiState =
                RecentCelebrationsViewModel.UiState.Loaded(
                    celebrations = emptyList(),
                ),
            onBackButtonClick = {},
            onLoadMoreItems = {},
            onCelebrationItemClick = {},
            onPullToRefresh = {},
            onNavigateRequest = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RecentCelebrationsLoadedPaginationLoadingPreview() {
    LegacyBrivivioTheme {
        // Pagination.Loading is used without a constructor call, unlike Pagination.Error, which
        // needs a message. Paired with the dummy list, it previews rows that are already loaded
        // while the next page is being fetched.
        RecentCelebrationsScreen(
            uiState =
                RecentCelebrationsViewModel.UiState.Loaded(
                    celebrations = getDummyItems(),
                    pagination = RecentCelebrationsViewModel.UiState.Loaded.Pagination.Loading,
                ),
            onBackButtonClick = {},
            onLoadMoreItems = {},
            onCelebrationItemClick = {},
            onPullToRefresh = {},
            onNavigateRequest = {},
        )
    }
}

/**
 * All ten entries share one celebrationId. This works here only because the list uses no item
 * keys.
 */
private fun getDummyItems(): List<CelebrationUiModel> {
    // eventDateText comes from formatting a fixed LocalDate and passing the result through
    // CelebrationUiModel.formatCelebrationDate. The preview therefore uses the same formatting
    // path as real items, and its text does not depend on today's date. isEmojiSelected, hasLiked
    // and userImageUri are null, so the rows are previewed with no reaction state and no photo.
    val celebrationUiModel =
        CelebrationUiModel(
            id = "id",
            name = "Jordan Example's Birthday",
            eventDateText = CelebrationUiModel.formatCelebrationDate(LocalDate(2025, 8, 25).format()),
            type = "JE",
            isEmojiSelected = null,
            hasLiked = null,
            userImageUri = null,
        )
    // buildList with repeat(10) adds the same instance ten times. The list holds ten references to
    // one object, not ten separate copies.
    return buildList {
        repeat(10) {
            add(celebrationUiModel)
        }
    }
}
