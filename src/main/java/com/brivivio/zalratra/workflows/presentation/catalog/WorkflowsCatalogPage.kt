/*
 * Draws the workflows catalog screen. The public entry point resolves a view model from a Koin
 * scope, collects its UI state and one-off events, and hands the state plus callbacks to a
 * stateless overload. That overload draws the search field, filter chips, item list and refresh
 * indicators. State flows down from the view model, and user actions flow back up through method
 * references. Navigation events are collected only while the lifecycle is at least STARTED. The
 * stateless overload asks for the next page when the list nears its end and nothing is loading,
 * and CatalogItem draws each row.
 */
package com.brivivio.zalratra.workflows.presentation.catalog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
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
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.models.FilterChipUiModel
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.FilteredOutIllustration
import com.brivivio.zalratra.workflows.presentation.components.FilterRow
import com.brivivio.zalratra.workflows.presentation.components.Illustration
import com.brivivio.zalratra.workflows.presentation.components.IllustrationType
import com.brivivio.zalratra.workflows.presentation.components.InputSearch

import kotlinx.coroutines.launch

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun WorkflowsCatalogPage(navigator: ScreenNavigator) {
    // Global view models live in the global scope, everything else in the user session scope
    val koinScope: Scope = if (WorkflowsCatalogPageViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Composing this page without a ViewModelStoreOwner in the composition fails here with an
    // IllegalStateException carrying this message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Ties the instance to the owner's ViewModelStore, so recompositions and configuration changes
    // get the same view model back, while the chosen Koin scope supplies its dependencies.
    val viewModel = resolveViewModel(
        WorkflowsCatalogPageViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
    )
    // Exposes the latest emitted state and pauses collection while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow instance, so the collector restarts only if the view model hands out
    // a different flow. repeatOnLifecycle cancels collection when the lifecycle drops below
    // STARTED and starts it again on return.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is WorkflowsCatalogPageViewModel.UiEvent.NavigateToDetail -> {
                            // The event's id selects which workflow the detail route opens.
                            navigator.navigate(DestinationTo.Workflows.Detail.Root(event.id))
                        }
                    }
                }
            }
        }
    }

    // Passing method references keeps the drawing code free of any view model, so it can be driven
    // with plain state and lambdas.
    WorkflowsCatalogPage(
        state = uiState,
        onCatalogItemClick = viewModel::onCatalogItemClick,
        onFilterChipClick = viewModel::onFilterChipClick,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onPullRefresh = viewModel::onPullRefresh,
        onPaginationThresholdReached = viewModel::onPaginationThresholdReached,
    )
}

@Composable
internal fun WorkflowsCatalogPage(
    state: WorkflowsCatalogPageViewModel.UiState,
    onCatalogItemClick: (WorkflowsCatalogPageViewModel.UiState.ItemsUiState.Loaded.NotEmpty.CatalogItemUiState) -> Unit,
    onFilterChipClick: (FilterChipUiModel<String>) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onPullRefresh: () -> Unit,
    onPaginationThresholdReached: () -> Unit,
) {
    val lazyListState = rememberLazyListState()
    // The pagination effect below calls the latest lambda through this holder, so a new lambda
    // from the caller does not relaunch the effect.
    val currentOnPaginationThresholdReached by rememberUpdatedState(onPaginationThresholdReached)

    // The pull indicator spins only for Refreshing. Pagination and None leave it idle.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.loading is WorkflowsCatalogPageViewModel.UiState.LoadingUiState.Refreshing,
        onRefresh = onPullRefresh,
    )

    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // offset change.
    val hasReachedPaginationThreshold by remember {
        derivedStateOf { lazyListState.hasReachedPaginationThreshold() }
    }
    // Relaunches whenever the threshold flag or the loading state changes. Example: the user
    // scrolls past the threshold during Pagination, so nothing happens. When loading returns to
    // None with the flag still true, the effect reruns and requests another page. Loads therefore
    // chain for as long as the list stays past the threshold.
    LaunchedEffect(hasReachedPaginationThreshold, state.loading) {
        // Any loading state other than None blocks pagination, including Refreshing.
        val isLoading = state.loading != WorkflowsCatalogPageViewModel.UiState.LoadingUiState.None
        if (hasReachedPaginationThreshold && !isLoading) {
            currentOnPaginationThresholdReached()
        }
    }

    Box(modifier = Modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize().background(color = legacyBackgroundWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Search is hidden only when the catalog is Unavailable. It stays visible while
            // loading and when filters hide every item, so the user can still change the query.
            val showSearchInput =
                state.itemsState !is WorkflowsCatalogPageViewModel.UiState.ItemsUiState.Loaded.Empty.Unavailable
            if (showSearchInput) {
                InputSearch(
                    value = state.searchQuery,
                    onValueChange = onSearchQueryChange,
                )
            }

            // The smart cast to Loaded gives access to filters. Any other filtering state draws no
            // chip row.
            if (state.filtering is WorkflowsCatalogPageViewModel.UiState.FilteringUiState.Loaded) {
                FilterRow(state.filtering.filters, onFilterChipClick)
            }

            // Binding itemsState to a local val lets the branches smart-cast it, for example to
            // read items in the NotEmpty case.
            when (val itemsState = state.itemsState) {
                is WorkflowsCatalogPageViewModel.UiState.ItemsUiState.Loading -> {
                    // weight(1f) gives this box the column height left below search and filters,
                    // so the spinner is centered in that space.
                    Box(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        PctyCircularProgressIndicator()
                    }
                }

                is WorkflowsCatalogPageViewModel.UiState.ItemsUiState.Loaded.Empty.FilteredOut -> {
                    // Shown when items exist but the current query or filters exclude them all.
                    FilteredOutIllustration()
                }

                is WorkflowsCatalogPageViewModel.UiState.ItemsUiState.Loaded.Empty.Unavailable -> {
                    Illustration(
                        text = stringResource(R.string.workflows_catalog_empty),
                        type = IllustrationType.Info,
                    )
                }

                is WorkflowsCatalogPageViewModel.UiState.ItemsUiState.Loaded.NotEmpty -> {
                    // weight(1f) confines the list to the remaining height, so it scrolls
                    // internally. It uses the page-level lazyListState that the pagination check
                    // reads, and that state is remembered outside this branch, so the scroll
                    // position survives a switch to Loading and back.
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        state = lazyListState,
                    ) {
                        items(itemsState.items) { item ->
                            CatalogItem(
                                state = item,
                                onClick = {
                                    onCatalogItemClick(item)
                                },
                            )
                            // Every row, including the last, is followed by a divider.
                            Divider()
                        }
                        // The footer spinner is added as an extra list item only during
                        // Pagination, so it appears after the last row.
                        if (state.loading == WorkflowsCatalogPageViewModel.UiState.LoadingUiState.Pagination) {
                            item {
                                PctyLoadingContent()
                            }
                        }
                    }
                }
            }
        }

        // Declared after the Column inside the Box, so it is drawn over the content, aligned to
        // the top center.
        PullRefreshIndicator(
            refreshing = state.loading is WorkflowsCatalogPageViewModel.UiState.LoadingUiState.Refreshing,
            modifier = Modifier.align(Alignment.TopCenter),
            state = pullRefreshState,
        )
    }
}

/**
 * Draws one catalog row: the name, then the description, then a tag, stacked vertically, with the
 * whole padded area clickable.
 */
@Composable
internal fun CatalogItem(
    state: WorkflowsCatalogPageViewModel.UiState.ItemsUiState.Loaded.NotEmpty.CatalogItemUiState,
    onClick: () -> Unit,
) {
    // The click modifier comes before the padding, so the ripple and touch target cover the padded
    // area rather than only the text.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithRippleEffect(bounded = true, radius = Dp.Unspecified, onClick = onClick)
            .padding(spacing.space_xl),
    ) {
        Text(
            text = state.name,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.subtitle1,
        )
        Text(
            text = state.description,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body2,
        )
        // The tag uses the neutral medium style, with top spacing that separates it from the
        // description.
        PctyTag(
            state.tag,
            PctyTagType.NeutralMedium,
            modifier = Modifier.padding(top = spacing.space_md),
        )
    }
}
