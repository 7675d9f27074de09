/*
 * Shows an employee search screen: a search field above a result area whose content comes from the
 * view model's state, with navigation events from the view model passed on to the screen
 * navigator. EmployeeSearchScreen gets the view model, collects its state and events while the
 * screen is started, and hands state and handlers to EmployeeSearchScreenContent, whose only state
 * of its own is a focus requester. Typing, closing and tapping an employee go back to the view
 * model, which answers with new state or with events that become navigateUp or navigate calls. The
 * result area picks its layout from the content case, and the employee lists are built by
 * EmployeesContent.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployee
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeSkeleton
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeSkeletonType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.LoadingProblemContent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeeTimeCardPagerDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiEvent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiState.ContentUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiState.EmployeeSearchUiState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@Composable
internal fun EmployeeSearchScreen(navigator: ScreenNavigator) {
    val viewModel = scopedKoinViewModel<EmployeeSearchViewModel>()
    // The state is collected only while the lifecycle is at least STARTED, and the delegate makes
    // each new value recompose this function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow object, so the collector starts once and restarts only if the view
    // model exposes a different flow instance.
    LaunchedEffect(key1 = uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again on
        // return, so events are not handled while the screen is stopped.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event is handled in its own child coroutine, so handling one event does not
                // hold up collection of the next.
                launch {
                    when (it) {
                        is UiEvent.NavigateUp -> navigator.navigateUp()
                        is UiEvent.NavigateToEmployeeTimeCard ->
                            navigator.navigate(EmployeeTimeCardPagerDestination(it.navArgs))
                    }
                }
            }
        }
    }

    // The handlers are passed as method references, so the content composable depends only on the
    // state and lambdas it is given.
    EmployeeSearchScreenContent(
        uiState = uiState,
        onCloseButtonClick = viewModel::onCloseClick,
        onQueryChange = viewModel::onQueryChange,
        onEmployeeClick = viewModel::onEmployeeClick,
    )
}

@Composable
internal fun EmployeeSearchScreenContent(
    uiState: UiState,
    onCloseButtonClick: () -> Unit,
    onQueryChange: (String) -> Unit,
    onEmployeeClick: (EmployeeSearchUiState) -> Unit,
) {
    // remember keeps one FocusRequester across recompositions, so the requester that PctyAutofocus
    // gets stays the one attached to the search field.
    val initialFocusRequester = remember { FocusRequester() }

    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = { PctyTopBarTextLabel(stringResource(R.string.tcm_employee_search_title)) },
                actions = { PctyTopBarCloseButton(onClick = onCloseButtonClick) },
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        Column {
            // It receives the same requester that the modifier below attaches to the search field.
            PctyAutofocus(initialFocusRequester)

            // Modifiers apply in chain order: the focus requester and bottom border come first,
            // then horizontal and bottom padding.
            var modifier = Modifier
                .focusRequester(initialFocusRequester)
                .bottomBorder(
                    borders.weight.default,
                    legacyDividerColor,
                )
                .padding(horizontal = spacing.space_xl)
                .padding(bottom = spacing.space_lg)

            // Top padding is added only in emergency mode; otherwise the field has no top padding
            // of its own.
            if (uiState.isInEmergencyMode) {
                modifier = modifier.padding(top = spacing.space_lg)
            }

            PctyInputSearch(
                value = uiState.query,
                onValueChange = onQueryChange,
                modifier = modifier,
                placeholder = stringResource(id = R.string.tcm_employee_search_input_hint),
                capitalization = KeyboardCapitalization.Words,
            )

            // Binding the content to a val lets each branch smart-cast it and read its employees
            // list.
            when (val content = uiState.content) {
                is ContentUiState.Empty -> PctyEmptyStatePlaceholder(
                    message = stringResource(id = R.string.tcm_employee_search_empty_message),
                    modifier = Modifier
                        .padding(vertical = spacing.space_3xl)
                        .padding(vertical = spacing.space_3xl),
                    type = EmptyStateType.Small(
                        imageResourceId = CorePresentationR.drawable.img_co_worker,
                    ),
                )

                is ContentUiState.Loading -> {
                    Column {
                        // Loading always shows exactly five skeleton rows, whatever the result
                        // count turns out to be.
                        repeat(5) {
                            ListItemEmployeeSkeleton(
                                type = ListItemEmployeeSkeletonType.SearchResult,
                            )
                        }
                    }
                }

                is ContentUiState.Searched -> EmployeesContent(
                    list = content.employees,
                    onClick = onEmployeeClick,
                )

                is ContentUiState.Recents -> EmployeesContent(
                    list = content.employees,
                    onClick = onEmployeeClick,
                    title = stringResource(id = R.string.tcm_employee_search_recent_searches),
                )

                is ContentUiState.DirectReports -> EmployeesContent(
                    list = content.employees,
                    onClick = onEmployeeClick,
                    title = stringResource(id = R.string.tcm_employee_search_suggested_employees),
                )

                is ContentUiState.Error -> LoadingProblemContent()
            }
        }
    }
}

/**
 * Lays out employees in a LazyColumn, optionally under a sticky header, and reports a tapped row
 * through onClick with that row's item.
 */
@Composable
private fun EmployeesContent(
    list: ImmutableList<EmployeeSearchUiState>,
    onClick: (EmployeeSearchUiState) -> Unit,
    title: String? = null,
) {
    LazyColumn {
        // A header is added only when a title is given; search results pass none, while recents
        // and direct reports pass their own titles.
        title?.let { headerTitle ->
            stickyHeader {
                PctyListHeader(startText = headerTitle)
            }
        }

        // Items are keyed by employeeAndCompanyId, so a row keeps its identity when the list
        // changes and its placement can be animated; keys must be unique, and a duplicate id in
        // one list makes LazyColumn fail.
        items(
            items = list,
            key = { it.employeeAndCompanyId },
        ) {
            // Both fade specs are null, so rows animate only their placement and appear or
            // disappear without fading.
            ListItemEmployee(
                employee = it,
                modifier = Modifier.animateItem(
                    fadeInSpec = null,
                    fadeOutSpec = null,
                ),
                onClick = { onClick(it) },
            )
        }
    }
}
