/*
 * Renders the cost center assignment picker and connects it to its view model. The entry
 * composable resolves `CostCenterAssignmentsViewModel` through Koin, passing the nav args as its
 * parameter. It collects `uiState` for rendering and collects one-shot `uiEvent`s while the screen
 * is started, turning them into close, plain back or back-with-result navigation. A second,
 * stateless overload draws the scaffold from the state and a contract: a list when loaded,
 * skeleton rows while loading, and an error page with retry. The loaded list asks the contract for
 * the next page when scrolling nears the end and paging is idle.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.costcenters.R
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadedSelectionRow
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadingSelectionRow
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.costcentersimpl.presentation.model.displayName
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun CostCenterAssignmentsScreen(
    navArgs: CostCenterAssignmentsNavArgs,
    onNavigateUp: () -> Unit,
    onCloseFlow: () -> Unit,
    resultNavigator: ResultBackNavigator<CostCenterAssignmentResult>,
) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val scope: Scope = if (CostCenterAssignmentsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // With no owner in the composition, `checkNotNull` throws `IllegalStateException` with this
    // message, so the screen can only be hosted where a `ViewModelStoreOwner` is provided.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The remembered value is a lambda, not a holder; `resolveViewModel` calls it to get the nav
    // args as the view model's parameter. Keying `remember` on `navArgs` makes a new lambda only
    // when the args change.
    val parameters = remember(navArgs) { { ParametersHolder(mutableListOf<Any?>(navArgs)) } }
    val viewModel = resolveViewModel(
        vmClass = CostCenterAssignmentsViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = parameters,
    )

    // `collectAsStateWithLifecycle` collects only while the lifecycle is at least STARTED, so the
    // screen renders the latest state after it returns to the foreground.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect restarts only when the `uiEvent` flow instance changes. `repeatOnLifecycle`
    // cancels collection below STARTED and restarts it on return, so no navigation callback runs
    // while the screen is stopped.
    LaunchedEffect(key1 = uiEvent, block = {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is CostCenterAssignmentsViewModel.UiEvent.Close -> {
                        onCloseFlow()
                    }
                    is CostCenterAssignmentsViewModel.UiEvent.NavigateUpWithResult -> {
                        // Hands the result back to the previous destination through the result
                        // navigator, instead of using the plain `onNavigateUp` callback.
                        resultNavigator.navigateBack(event.result)
                    }
                    is CostCenterAssignmentsViewModel.UiEvent.NavigateUp -> {
                        onNavigateUp()
                    }
                }
            }
        }
    })

    // The view model is passed as the contract, so the drawing code depends only on the state and
    // the contract's callbacks.
    CostCenterAssignmentsScreen(
        uiState = uiState,
        contract = viewModel
    )
}

@Composable
internal fun CostCenterAssignmentsScreen(
    uiState: CostCenterAssignmentsViewModel.UiState,
    contract: CostCenterAssignmentsContract,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(
                        text = uiState.screenTitle,
                        color = colors.text.primary,
                        textAlign = TextAlign.Center
                    )
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(onClick = contract::onBackButtonClick)
                },
                endAction = {
                    PctyTopBarCloseButton(onClick = contract::onCloseButtonClick)
                }
            )
        },
        bottomBar = {
            if (uiState is CostCenterAssignmentsViewModel.UiState.Loaded && uiState.listSections.results.isNotEmpty()) {
                PctyBottomBar {
                    OneButtonContent(
                        buttonText = stringResource(com.brivivio.zalratra.corepresentation.R.string.save),
                        onClick = contract::onSaveButtonClick
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // Each state gets its own body; retry from the error page goes back to the contract.
        when (uiState) {
            is CostCenterAssignmentsViewModel.UiState.Loaded -> Content(
                uiState = uiState,
                contract = contract
            )

            is CostCenterAssignmentsViewModel.UiState.Loading -> LoadingContent()
            is CostCenterAssignmentsViewModel.UiState.Error -> PctyErrorPage(onRetryButtonClick = contract::onRetryButtonClick)
        }
    }
}

@Composable
private fun Content(
    uiState: CostCenterAssignmentsViewModel.UiState.Loaded,
    contract: CostCenterAssignmentsContract,
) {
    val lazyTreeListState = rememberLazyListState()
    // `derivedStateOf` turns the scroll position into a boolean, so readers are notified only when
    // that boolean flips, not on every scroll offset change.
    val hasReachedPagingThreshold by remember {
        derivedStateOf { lazyTreeListState.hasReachedPaginationThreshold() }
    }

    // The effect reruns only when the threshold flag flips. It reads the `uiState` from the
    // composition where the flag changed, so a later change of paging state alone does not rerun
    // it.
    LaunchedEffect(hasReachedPagingThreshold) {
        if (hasReachedPagingThreshold && uiState.pagingState == CostCenterAssignmentsViewModel.PagingState.Idle) {
            contract.onLoadMoreItems()
        }
    }

    LazyColumn(
        state = lazyTreeListState
    ) {
        // A stable string key keeps the progress item's identity when it appears or disappears
        // above the rest of the list.
        if (uiState.isSearchInProgress) {
            item(key = "search_progress_bar") {
                SearchProgressBar()
            }
        }
        if (uiState.isSearchBarVisible) {
            // `stickyHeader` keeps the search field pinned at the top while rows scroll under it.
            // The explicit background stops those rows from showing through.
            stickyHeader(key = "search_cost_centers") {
                PctyInputSearch(
                    value = uiState.searchQuery,
                    onValueChange = contract::onSearchQueryChange,
                    modifier = Modifier
                        .background(color = colors.background.primary)
                        .padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
                )
            }
        }

        // The recents section, header included, is left out entirely when the list is empty.
        val recentCostCenterAssignments = uiState.listSections.recents
        if (recentCostCenterAssignments.isNotEmpty()) {
            item {
                LoadedSelectionHeader(
                    text = stringResource(R.string.cost_centers_levels_recents),
                    canAssign = uiState.listSections.isRecentSelected
                )
            }
            items(
                items = recentCostCenterAssignments,
                key = { "recent_assignment_${it.id}" },
                itemContent = { costCenterAssignment ->
                    CostCenterAssignmentItem(
                        costCenterAssignment = costCenterAssignment,
                        state = uiState,
                        contract = contract
                    )
                }
            )
        }

        // The results section is built the same way as recents; its header uses `isResultSelected`
        // instead.
        val resultsCostCenterAssignments = uiState.listSections.results
        if (resultsCostCenterAssignments.isNotEmpty()) {
            item {
                LoadedSelectionHeader(
                    text = stringResource(R.string.cost_centers_levels_results),
                    canAssign = uiState.listSections.isResultSelected
                )
            }
            items(
                items = resultsCostCenterAssignments,
                key = { "result_assignment_${it.id}" },
                itemContent = { costCenterAssignment ->
                    CostCenterAssignmentItem(
                        costCenterAssignment = costCenterAssignment,
                        state = uiState,
                        contract = contract
                    )
                }
            )
        }

        // The empty placeholder follows its own state flag, not the emptiness of the two lists
        // checked above.
        if (uiState.areCostCentersEmpty) {
            item {
                CostCentersEmptyMessage()
            }
        }

        // The paging row is added as the last item only while a page load is running, so it sits
        // below all results.
        if (uiState.pagingState == CostCenterAssignmentsViewModel.PagingState.Loading) {
            item {
                PagingProgressBar()
            }
        }
    }
}

/**
 * Section header with two equal-weight halves. The left half shows the section name; the right
 * half shows the assigned or unassigned status.
 */
@Composable
private fun LoadedSelectionHeader(
    text: String,
    canAssign: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.background.secondary)
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_md),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = colors.text.secondary,
            style = typography.body.baseStrong,
        )

        Text(
            modifier = Modifier.weight(1f, fill = true),
            text = stringResource(id = if (canAssign) R.string.cost_centers_levels_assigned else R.string.cost_centers_levels_unassigned),
            textAlign = TextAlign.End,
            color = if (canAssign) colors.text.secondary else colors.text.critical.primary,
            style = typography.body.baseStrong,
        )

    }
}

@Composable
private fun LoadingContent() {
    // Placeholder for the whole Loading state: three rows of different fixed widths (170, 100 and
    // 120 dp), with the secondary shimmer turned off.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LoadingSelectionRow(
            width = 170.dp,
            showSecondaryShimmer = false
        )
        LoadingSelectionRow(
            width = 100.dp,
            showSecondaryShimmer = false
        )
        LoadingSelectionRow(
            width = 120.dp,
            showSecondaryShimmer = false
        )
    }
}

/**
 * Full-width bar shown above the search field while a search runs.
 */
@Composable
private fun SearchProgressBar() {
    // No progress value is passed, so the indicator is indeterminate and simply animates while the
    // item is in the list.
    LinearProgressIndicator(
        modifier = Modifier.fillMaxWidth(),
        color = colors.content.primary,
        backgroundColor = colors.background.primary,
    )
}

/**
 * One selectable assignment row; the row is selected when its id is the selected assignment's.
 */
@Composable
private fun CostCenterAssignmentItem(
    costCenterAssignment: CostCenterAssignment,
    state: CostCenterAssignmentsViewModel.UiState.Loaded,
    contract: CostCenterAssignmentsContract,
) {
    // When `selectedAssignment` is null, no row is selected. An id that appears in both sections
    // marks both rows as selected.
    LoadedSelectionRow(
        costCenterAssignment.displayName,
        costCenterAssignment.id == state.selectedAssignment?.id,
        remember(contract, costCenterAssignment) { AssignmentClickAction(contract, costCenterAssignment) },
    )
}

/**
 * Placeholder item shown when no assignments can be listed.
 */
@Composable
private fun CostCentersEmptyMessage() {
    PctyEmptyStatePlaceholder(
        message = stringResource(R.string.cost_centers_assignments_unavailable),
    )
}

/**
 * Skeleton row appended while the next page loads.
 */
@Composable
private fun PagingProgressBar() {
    // Uses the skeleton row's default width and shimmer, unlike the rows in `LoadingContent`.
    LoadingSelectionRow()
}
