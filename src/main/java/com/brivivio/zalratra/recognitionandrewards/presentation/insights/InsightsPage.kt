/*
 * Builds the Insights screen of Recognition and Rewards in Compose: a filter chip bar above a
 * pull-to-refresh list that can hold a given-and-received card and a leaderboard card. The
 * stateful InsightsPage gets InsightsViewModel through Koin, collects its UiState and forwards
 * picker screen results to it. It also turns the view model's one-off UiEvents into navigator
 * calls, then passes the state and the view model, as InsightsContract, to the stateless
 * InsightsPage. The stateless overload and its private helpers only read UiState and report user
 * actions through contract callbacks, so every state change goes back through the view model.
 * Small helpers decide when the pull gesture is disabled and which empty-state string a card shows
 * for the selected people group.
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

/**
 * Stateful entry point that wires the screen to its view model and navigation. The opt-in is
 * needed because resolveViewModel and defaultExtras are marked as Koin internal API. Either
 * recipient may be null, and then results from that picker are simply not handled here.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun InsightsPage(
    navigator: ScreenNavigator,
    peopleRecipient: ResultRecipient<PeopleGroupFilterPickerScreenDestination, RecognitionFilterOption.PeopleGroup>?,
    dateRangeRecipient: ResultRecipient<DateRangeFilterPickerScreenDestination, DateRangePickerResult>?
) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope = if (InsightsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // With no ViewModelStoreOwner in the composition, checkNotNull throws IllegalStateException
    // with this message instead of continuing without a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is tied to the current owner's ViewModelStore and resolved in the scope
    // chosen above, so recompositions within the same owner work with one instance.
    val viewModel: InsightsViewModel = resolveViewModel(
        vmClass = InsightsViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope
    )
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and
    // exposes the latest value as Compose state, so each new UiState recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Results coming back from the people-group and date-range pickers are handed to the matching
    // view model handlers, which decide how the filters change.
    peopleRecipient?.onNavResultValue(viewModel::onPeopleGroupFilterPickerResult)
    dateRangeRecipient?.onNavResultValue(viewModel::onDateRangeFilterPickerResult)

    // One-off UI events are handled only while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect restarts only if a different flow instance appears.
    // repeatOnLifecycle cancels collection when the screen drops below STARTED and starts a new
    // collection when it is started again.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in its own child coroutine, so a slow navigation does not hold
            // up collecting the next event. These children belong to the repeatOnLifecycle block
            // and are cancelled with it.
            uiEvent.collect { event ->
                launch {
                    // The people-group picker gets the Insights qualifier and the filter's header
                    // text, which is resolved to a plain string with the current context when the
                    // event arrives. The profile route is built from the event's company and
                    // employee ids.
                    when (event) {
                        is ShowPeopleGroupFilterPicker ->
                            navigator.navigate(
                                PeopleGroupFilterPickerScreenDestination(
                                    PeopleGroupFilterParameters(
                                        RecognitionFilterRepositoryQualifier.Insights,
                                        event.filter.headerText.asString(context)
                                    )
                                )
                            )

                        is ShowDateRangeFilterPicker ->
                            navigator.navigate(DateRangeFilterPickerScreenDestination(RecognitionFilterRepositoryQualifier.Insights))

                        is NavigateToLeaderboard ->
                            navigator.navigate(DestinationTo.RecognitionAndRewards.Leaderboard)

                        is NavigateToSocialProfile ->
                            navigator.navigate(DestinationTo.People.profile(event.companyId, event.employeeId))
                    }
                }
            }
        }
    }
    // Delegates to the stateless overload, passing the view model itself as the contract that
    // receives all user actions.
    InsightsPage(
        uiState = uiState,
        contract = viewModel
    )
}

/**
 * Stateless overload: it takes any UiState and any InsightsContract, so it can be driven without
 * Koin or navigation.
 */
@Composable
fun InsightsPage(
    uiState: UiState,
    contract: InsightsContract
) {
    // The scaffold carries the loaded-content test tag, and the filter row is supplied as its top
    // bar.
    PctyScaffold(
        modifier = Modifier.testTag(RecognitionAndRewardsTestIds.pageInsightsContentLoaded),
        topBar = {
            FilterRow(
                filters = uiState.filtersUiState.filters,
                activeFiltersCount = uiState.filtersUiState.activeFiltersCount,
                onItemFilterClick = contract::onItemFilterClick,
                onResetFiltersButtonClick = contract::onResetFiltersButtonClick,
                modifier = Modifier.blockNestedScrolling()
            )
        },
        backgroundColor = legacyGraphite300
    ) {
        // Each piece of UiState goes to the content, and each callback is a method reference on
        // the contract.
        InsightsContent(
            isRefreshing = uiState.isRefreshing,
            filtersUiState = uiState.filtersUiState,
            givenAndReceivedUiState = uiState.givenAndReceivedState,
            topLeaderboardUiState = uiState.leaderboardState,
            topLeaderboardSortUiType = uiState.leaderboardSortType,
            onRefresh = contract::onPullToRefresh,
            onLeaderboardCardViewAllClick = contract::onLeaderboardCardViewAllClick,
            onSortItemClick = contract::onLeaderboardSortClick,
            onLeaderboardSelectedValueClick = contract::onProfileClick
        )
    }
}

/**
 * A Box lays the refresh indicator over the list. Each card appears only when its state is
 * non-null, and both cards pick their empty message from the selected people-group filter.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun InsightsContent(
    isRefreshing: Boolean,
    filtersUiState: FiltersUiState,
    givenAndReceivedUiState: GivenAndReceivedUiState?,
    topLeaderboardUiState: LeaderboardUiState?,
    topLeaderboardSortUiType: LeaderboardSortUiType,
    onRefresh: () -> Unit,
    onLeaderboardCardViewAllClick: () -> Unit,
    onSortItemClick: (LeaderboardSortUiType) -> Unit,
    onLeaderboardSelectedValueClick: (Person) -> Unit
) {
    // Read once here because both cards use it to choose their empty-state string.
    val selectedPeopleGroupFilter = filtersUiState.selectedPeopleGroupFilter

    Box {
        val listState = rememberLazyListState()
        // The indicator's spinning state follows isRefreshing from UiState, and a completed pull
        // calls onRefresh.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = onRefresh
        )
        // The pull gesture is turned off while either card is in its Loading state. For example,
        // given-and-received Loading with a null leaderboard gives enabled = false, so no refresh
        // can be started until it finishes.
        LazyColumn(
            modifier = Modifier.pullRefresh(
                state = pullRefreshState,
                enabled = !isAnyCardLoading(
                    givenAndReceivedUiState = givenAndReceivedUiState,
                    topLeaderboardUiState = topLeaderboardUiState
                )
            ),
            state = listState,
            contentPadding = PaddingValues(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl)
        ) {
            // A null state adds no list item at all, so the card is absent rather than empty.
            givenAndReceivedUiState?.let {
                item {
                    InsightsGivenAndReceivedCard(
                        state = it,
                        title = stringResource(id = R.string.rnr_insights_card_given_and_received_title),
                        emptyMessage = stringResource(id = getGivenAndRecognitionEmptyMessage(selectedPeopleGroupFilter))
                    )
                }
            }
            // Same rule as above: the leaderboard item exists only for a non-null state.
            topLeaderboardUiState?.let {
                item {
                    LeaderboardCard(
                        uiState = it,
                        sortType = topLeaderboardSortUiType,
                        onSortClick = onSortItemClick,
                        onViewAllButtonClick = onLeaderboardCardViewAllClick,
                        onProfileClick = onLeaderboardSelectedValueClick,
                        title = stringResource(id = R.string.rnr_insights_card_leaderboard_title),
                        emptyMessage = stringResource(id = getLeaderboardEmptyMessage(selectedPeopleGroupFilter))
                    )
                }
            }
        }
        // Placed after the LazyColumn inside the Box so it draws on top of the list, pinned to the
        // top center.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Draws one dropdown-style chip per filter, in list order, inside a chip row that also gets the
 * active filter count and a reset callback.
 */
@Composable
private fun FilterRow(
    filters: List<FilterUiModel>,
    activeFiltersCount: Int,
    onItemFilterClick: (FilterUiModel) -> Unit,
    onResetFiltersButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    PctyFilterChipRow(
        activeFilterCount = activeFiltersCount,
        onReset = onResetFiltersButtonClick,
        modifier = modifier
            .height(spacing.space_7xl)
            .fillMaxWidth()
            .background(color = legacyLightGray)
            .padding(vertical = spacing.space_md),
    ) {
        // Each chip's click passes its own FilterUiModel back, so one callback serves every
        // filter. The trailing icon has a null content description and is only decorative.
        filters.forEach { filterUiModel ->
            PctyFilterChip(
                text = filterUiModel.text.asString(),
                selected = filterUiModel.isSelected,
                onClick = { onItemFilterClick(filterUiModel) },
                modifier = Modifier.testTag(filterUiModel.testTag),
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null
                    )
                }
            )
        }
    }
}

/**
 * Returns true when at least one card is Loading; a null state counts as not loading. For example,
 * leaderboard Loading with given-and-received null gives true, and both null gives false.
 */
private fun isAnyCardLoading(
    givenAndReceivedUiState: UiState.GivenAndReceivedUiState?,
    topLeaderboardUiState: LeaderboardUiState?
): Boolean {
    return when {
        givenAndReceivedUiState is GivenAndReceivedUiState.Loading ||
            topLeaderboardUiState is LeaderboardUiState.Loading ->
            true

        else -> false
    }
}

/**
 * Maps the selected people-group option to the resource id of the given-and-received empty
 * message. When the filter itself is null, the safe call also gives null, which leads to the
 * generic message.
 */
private fun getGivenAndRecognitionEmptyMessage(peopleFilter: PeopleGroupFilterUiModel?): Int {
    // This when is used as an expression without an else branch, so it has to be exhaustive. A new
    // option type that these branches do not cover stops this from compiling until a branch is
    // added.
    return when (peopleFilter?.selected) {
        is PeopleGroupOptionUiModel.DirectReports ->
            R.string.rnr_insights_card_given_and_received_empty_message_direct_reports

        is PeopleGroupOptionUiModel.Everyone ->
            R.string.rnr_insights_card_given_and_received_empty_message_everyone

        is PeopleGroupOptionUiModel.Self ->
            R.string.rnr_insights_card_given_and_received_empty_message_self

        is PeopleGroupOptionUiModel.Team ->
            R.string.rnr_insights_card_given_and_received_empty_message_team

        // Reached when no filter exists or when the filter has no selected option.
        null ->
            R.string.rnr_insights_card_given_and_received_empty_message
    }
}
