/*
 * Shows the full leaderboard page. The public LeaderboardScreen resolves a LeaderboardViewModel
 * through Koin, collects its UiState with lifecycle awareness, turns people-finder results into a
 * recipients filter and hands one-shot UI events to a collector bound to the navigator. It then
 * calls the internal stateless overload with the state and a LeaderboardScreenCallbacks of view
 * model method references. That overload draws the top bar, a chip row of filters plus a sort
 * toggle, and a pull-to-refresh box whose body depends on the leaderboard state. LeaderboardList
 * requests the next page when the user scrolls to its end.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChipRow
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.peoplefinder.presentation.destinations.PeopleFinderScreenDestination
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.components.InsightsItems
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.toUi
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard.LeaderboardViewModel.UiState.LeaderboardUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel
import com.brivivio.zalratra.corepresentation.R as corepresentationR
import com.brivivio.zalratra.designsystem.R as designsystemR

/**
 * Full leaderboard opened from the Insights card: its own recipient and badge filters on top of
 * the Insights date range, a sort switch and a paged list of people.
 */
@Composable
fun LeaderboardScreen(
    navigator: ScreenNavigator,
    resultRecipient: ResultRecipient<PeopleFinderScreenDestination, PeopleFinderNavigationResult>,
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope =
        if (LeaderboardViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // koinViewModel resolves the instance from the chosen Koin scope and by default keeps it in
    // the current ViewModelStoreOwner, so the same view model survives recomposition and
    // configuration changes.
    val viewModel = koinViewModel<LeaderboardViewModel>(scope = scope)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // People picked in the people finder become the recipient filter.
    resultRecipient.onNavResultValue { result ->
        viewModel.onApplyRecipientsFilter(result.selectedPeople.toUi())
    }

    // Keyed on the view model, this effect starts once per instance and is cancelled when the
    // screen leaves composition. collect(this) hands the collector the effect's coroutine scope,
    // so work it starts there ends with the effect.
    LaunchedEffect(viewModel) {
        LeaderboardEventCollector(source = viewModel.uiEvent, navigator = navigator).collect(this)
    }

    // Every callback is a bound reference to a view model method, so the stateless overload never
    // touches the view model and can be driven with other callbacks.
    LeaderboardScreen(
        uiState = uiState,
        callbacks = LeaderboardScreenCallbacks(
            onPullToRefresh = viewModel::onPullToRefresh,
            onBackButtonClick = viewModel::onBackButtonClick,
            onItemFilterClick = viewModel::onItemFilterClick,
            onFilterResetClick = viewModel::onFilterResetClick,
            onSortTypeClick = viewModel::onSortTypeClick,
            onLoadMoreLeaderboardItems = viewModel::onLoadMoreLeaderboardItems,
            onProfileClick = viewModel::onProfileClick,
        ),
    )
}

/**
 * Stateless screen: draws the state and reports every action through callbacks.
 */
@Composable
internal fun LeaderboardScreen(
    uiState: LeaderboardViewModel.UiState,
    callbacks: LeaderboardScreenCallbacks,
) {
    // The indicator follows uiState.isRefreshing rather than local state, so after a pull it keeps
    // spinning until the view model publishes a state with isRefreshing false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = callbacks.onPullToRefresh,
    )
    // isLoading shows the scaffold loader only on a first load. Loading with isRefreshing true
    // gives false, because the pull-refresh indicator already shows progress; Loading with
    // isRefreshing false gives true.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    Text(
                        text = stringResource(R.string.rnr_insights_card_leaderboard_title),
                        color = MaterialTheme.colors.surface,
                    )
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarActionIcon(
                        painter = painterResource(designsystemR.drawable.ic_back),
                        contentDescription = stringResource(corepresentationR.string.image_description_back),
                        onClick = callbacks.onBackButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        isLoading = uiState.leaderboardState is LeaderboardUiState.Loading && !uiState.isRefreshing,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            val filters = uiState.filtersUiState.filters
            // Only the filters list is counted, so the sort chip never adds to the badge. With
            // three filters of which two are selected, activeFilterCount is 2.
            PctyFilterChipRow(
                activeFilterCount = filters.count { it.isSelected },
                onReset = callbacks.onFilterResetClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = spacing.space_md),
            ) {
                // Each chip passes its whole filter model back on click, so the view model decides
                // what the click opens. The chip's test tag also comes from that model.
                filters.forEach { filter ->
                    PctyFilterChip(
                        text = filter.text.asString(),
                        selected = filter.isSelected,
                        onClick = { callbacks.onItemFilterClick(filter) },
                        modifier = Modifier.testTag(filter.testTag),
                        trailingIcon = { PctyFilterChipExpandIcon() },
                    )
                }
                // The sort chip names the sort it switches to.
                val otherSortType = LeaderboardSortUiType.entries.first { it != uiState.leaderboardSortType }
                // first with a predicate throws NoSuchElementException when no entry differs from
                // the current sort, so LeaderboardSortUiType needs at least two entries; with
                // exactly two, this is simply the other one. The sort chip is never drawn as
                // selected.
                PctyFilterChip(
                    text = stringResource(otherSortType.stringResourceValue),
                    selected = false,
                    onClick = { callbacks.onSortTypeClick(otherSortType) },
                    leadingIcon = { PctyFilterChipSortIcon() },
                )
            }
            // pullRefresh is applied to this box only, so the pull gesture is handled for the list
            // or error content inside it and not for the chip row above.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState),
            ) {
                when (val leaderboardState = uiState.leaderboardState) {
                    is LeaderboardUiState.Loaded -> LeaderboardList(
                        state = leaderboardState,
                        sortType = uiState.leaderboardSortType,
                        callbacks = callbacks,
                    )
                    is LeaderboardUiState.Error -> PctyErrorPage(
                        onRetryButtonClick = callbacks.onPullToRefresh,
                        description = leaderboardState.errorMessage.asString(),
                    )
                    // Loading and null draw no body. A first load is covered by the scaffold's
                    // isLoading, a refresh by the indicator below, and null leaves only the
                    // indicator in the box.
                    LeaderboardUiState.Loading, null -> Unit
                }
                PullRefreshIndicator(
                    refreshing = uiState.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
    }
}

/**
 * Renders a Loaded state in a Column with verticalScroll rather than a lazy list. Every loaded
 * item is composed at once, and paging is driven by the scroll offset instead of by visible item
 * indices.
 */
@Composable
private fun LeaderboardList(
    state: LeaderboardUiState.Loaded,
    sortType: LeaderboardSortUiType,
    callbacks: LeaderboardScreenCallbacks,
) {
    val scrollState = rememberScrollState()
    // The next page is asked for once the list is scrolled to its end; the view model ignores the
    // call while a page is loading or when there is no further page.
    LaunchedEffect(scrollState.value, scrollState.maxValue) {
        // maxValue > 0 stops a list that fits on screen from requesting more, since then value and
        // maxValue are both 0. With maxValue 1200 the call fires at value 1200 but not at 1199.
        // When a new page makes maxValue larger, the condition stays false until the user reaches
        // the new end.
        if (state.hasMore() && scrollState.maxValue > 0 && scrollState.value >= scrollState.maxValue) {
            callbacks.onLoadMoreLeaderboardItems()
        }
    }
    // The items or the empty message, followed by any pagination error text, share one scrolling
    // column, so the error appears below the last row.
    Column(modifier = Modifier.verticalScroll(scrollState)) {
        if (state.items.isEmpty()) {
            Text(
                text = stringResource(R.string.rnr_insights_card_leaderboard_empty_message),
                modifier = Modifier.padding(spacing.space_xl),
            )
        } else {
            InsightsItems(
                items = state.items,
                sortType = sortType,
                onProfileClick = callbacks.onProfileClick,
            )
        }
        (state.pagination as? LeaderboardUiState.Loaded.Pagination.Error)?.let { error ->
            Text(
                text = error.errorMessage.asString(),
                modifier = Modifier.padding(spacing.space_xl),
            )
        }
    }
}
