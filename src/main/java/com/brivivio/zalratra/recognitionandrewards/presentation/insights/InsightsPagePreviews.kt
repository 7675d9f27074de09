/*
 * Compose previews that draw InsightsPage under LegacyBrivivioTheme with hand-built UiState
 * values: the default state, both cards loading, both cards in error, an empty state and a small
 * content state. Each preview passes its state straight in, together with an anonymous
 * InsightsContract object that overrides nothing, so no view model, injection or navigation is
 * involved. The page is drawn from the UiState and the contract alone. To preview another case,
 * build another UiState and pass it the same way.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.blockNestedScrolling
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChipRow
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.InsightsGivenAndReceivedCard
import com.brivivio.zalratra.recognitionandrewards.presentation.components.LeaderboardCard
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.DateRangeFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PeopleGroupFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiEvent.NavigateToLeaderboard
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiEvent.NavigateToSocialProfile
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiEvent.ShowDateRangeFilterPicker
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiEvent.ShowPeopleGroupFilterPicker
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiState.FiltersUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiState.GivenAndReceivedUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiState.LeaderboardUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupOptionUiModel
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Preview
@Composable
private fun InsightsPageLoadedPreview() =
    LegacyBrivivioTheme {
        // Default UiState, used to preview the page as first constructed.
        InsightsPage(
            uiState = UiState(),
            contract = object : InsightsContract {}
        )
    }

/**
 * isRefreshing is set to false explicitly along with both card states, instead of relying on
 * UiState defaults, so this preview keeps showing the loading cards even if those defaults change.
 */
@Preview
@Composable
private fun InsightsPageLoadingPreview() =
    LegacyBrivivioTheme {
        // Both cards are Loading, so this preview also shows pull-to-refresh disabled.
        InsightsPage(
            uiState = UiState(
                isRefreshing = false,
                leaderboardState = LeaderboardUiState.Loading,
                givenAndReceivedState = GivenAndReceivedUiState.Loading
            ),
            contract = object : InsightsContract {}
        )
    }

/**
 * Both cards are put into Error together with isRefreshing false, so a single frame shows the
 * leaderboard error layout and the given-and-received error layout.
 */
@Preview
@Composable
private fun InsightsPageErrorPreview() =
    LegacyBrivivioTheme {
        // An object literal with an empty body compiles only because every InsightsContract member
        // has a default body, so a tap in the preview runs those defaults rather than real
        // handlers.
        InsightsPage(
            uiState = UiState(
                isRefreshing = false,
                leaderboardState = LeaderboardUiState.Error,
                givenAndReceivedState = GivenAndReceivedUiState.Error
            ),
            contract = object : InsightsContract {}
        )
    }

/**
 * The leaderboard uses NoRanks, a state of its own, rather than a Content with an empty ranks
 * list. Content(HashMap(), 0, 0) passes a fresh empty map and the two counts positionally.
 */
@Preview
@Composable
private fun InsightsPageEmptyStatePreview() =
    LegacyBrivivioTheme {
        // Empty state: no ranks, and given-and-received content with an empty map and zero counts,
        // so both cards show their empty messages.
        InsightsPage(
            uiState = UiState(
                isRefreshing = false,
                leaderboardState = LeaderboardUiState.NoRanks,
                givenAndReceivedState = GivenAndReceivedUiState.Content(HashMap(), 0, 0)
            ),
            contract = object : InsightsContract {}
        )
    }

/**
 * Compared with the empty-state preview, the given-and-received card keeps an empty map but gets
 * counts 1 and 2 instead of 0 and 0. The leaderboard gets Content with one Rank of count 2, whose
 * Person has an empty avatarUrl and single-character ids.
 */
@Preview
@Composable
private fun InsightsPageContentPreview() =
    LegacyBrivivioTheme {
        // A single rank at index 1 with a null overflowAmount shows the leaderboard without an
        // overflow entry.
        InsightsPage(
            uiState = UiState(
                isRefreshing = false,
                leaderboardState = LeaderboardUiState.Content(
                    ranks = listOf(
                        Ranked.Rank(
                            index = 1,
                            value = Person(
                                avatarUrl = "",
                                employeeId = "1",
                                companyId = "1",
                                firstName = "first",
                                name = "last"
                            ),
                            count = 2
                        )
                    ),
                    overflowAmount = null
                ),
                givenAndReceivedState = GivenAndReceivedUiState.Content(HashMap(), 1, 2)
            ),
            contract = object : InsightsContract {}
        )
    }
