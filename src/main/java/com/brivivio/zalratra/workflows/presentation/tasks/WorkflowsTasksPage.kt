/*
 * Shows the workflow task list screen: a search field above a list that switches between loading,
 * unavailable, empty and loaded views, with pull-to-refresh over the whole page. The public
 * WorkflowsTasksPage gets the view model from a Koin scope, collects its UI state and one-shot
 * events, and turns NavigateToDetail events into navigation. It then hands state and callbacks to
 * the internal overload, which renders only from those arguments. TaskListItem draws a single row,
 * and its clicks go back through onTaskClick to the view model.
 */
package com.brivivio.zalratra.workflows.presentation.tasks

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.runtime.LaunchedEffect
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.Illustration
import com.brivivio.zalratra.workflows.presentation.components.IllustrationType
import com.brivivio.zalratra.workflows.presentation.components.InputSearch
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun WorkflowsTasksPage(navigator: ScreenNavigator) {
    // Picks the Koin scope that resolveViewModel uses: the global scope when this check holds,
    // otherwise the user session scope.
    val scope: Scope = if (WorkflowsTasksViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Without an owner from the composition this throws IllegalStateException with the given
    // message, because the view model needs a ViewModelStore to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is stored in the owner's ViewModelStore, so recompositions and configuration
    // changes get the same view model back instead of building a new one.
    val viewModel = resolveViewModel(
        vmClass = WorkflowsTasksViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )

    // Collects only while the lifecycle is at least STARTED, and each new UiState triggers
    // recomposition.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, so the effect restarts only if the view model exposes a different
    // flow instance, not on every state change.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the screen drops below STARTED and resumes when it returns,
        // so navigation is not attempted while the page is in the background.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is WorkflowsTasksViewModel.UiEvent.NavigateToDetail -> navigator.navigate(
                            DestinationTo.Workflows.TaskDetail(event.id),
                        )
                    }
                }
            }
        }
    }

    // Method references keep the inner overload free of the view model, so it depends only on
    // plain state and lambdas.
    WorkflowsTasksPage(
        state = state,
        onTaskClick = viewModel::onTaskClick,
        onPullRefresh = viewModel::onPullRefresh,
    )
}

@Composable
@OptIn(ExperimentalMaterialApi::class)
internal fun WorkflowsTasksPage(
    state: WorkflowsTasksViewModel.UiState,
    onTaskClick: (WorkflowsTasksViewModel.UiState.ListUiState.Loaded.TaskUiState) -> Unit,
    onPullRefresh: () -> Unit,
) {
    // The indicator follows state.isRefreshing, so it stays visible until the view model clears
    // the flag. onPullRefresh fires when the user pulls past the threshold.
    val refreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = onPullRefresh,
    )

    // The Box layers the indicator over the column. The pullRefresh modifier reacts to overscroll
    // from the nested LazyColumn.
    Box(modifier = Modifier.pullRefresh(refreshState)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The query is remembered across recompositions but lives only in this composition, so
            // it resets when the page leaves it.
            var searchText by remember { mutableStateOf("") }
            InputSearch(
                value = searchText,
                onValueChange = { searchText = it },
            )

            // The when below switches on the lambda's list rather than state.list, so the outgoing
            // view keeps drawing its own old value while it fades out.
            Crossfade(
                targetState = state.list,
                label = "list",
            ) { list ->
                when (list) {
                    is WorkflowsTasksViewModel.UiState.ListUiState.Loading -> {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            PctyCircularProgressIndicator()
                        }
                    }

                    is WorkflowsTasksViewModel.UiState.ListUiState.Unavailable -> {
                        // Unavailable reuses the catalog's empty text with an info illustration,
                        // while Empty uses the tasks text with a check illustration.
                        Illustration(
                            text = stringResource(R.string.workflows_catalog_empty),
                            type = IllustrationType.Info,
                        )
                    }

                    is WorkflowsTasksViewModel.UiState.ListUiState.Empty -> {
                        Illustration(
                            text = stringResource(R.string.workflows_tasks_empty),
                            type = IllustrationType.Check,
                        )
                    }

                    is WorkflowsTasksViewModel.UiState.ListUiState.Loaded -> {
                        // weight(1f) lets the list fill the height left under the search field,
                        // instead of measuring all rows.
                        LazyColumn(modifier = Modifier.weight(1f)) {
                            // No key is passed, so items are identified by position. A Divider
                            // follows every row, including the last one.
                            items(list.tasks) { task ->
                                TaskListItem(state = task, onClick = { onTaskClick(task) })
                                Divider()
                            }
                        }
                    }
                }
            }
        }

        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Lays out one task row: a column of name, description and assignee on the left, with the due date
 * on the right. The whole row is one button-role click target.
 */
@Composable
private fun TaskListItem(
    state: WorkflowsTasksViewModel.UiState.ListUiState.Loaded.TaskUiState,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Because this column is weighted, the due date text is measured first and the column gets
        // the leftover width. For example, on a 360-unit row with a 60-unit date, the column gets
        // what remains after padding and that 60.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = state.name,
                modifier = Modifier.fillMaxWidth(),
                color = legacyTextLight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2,
            )

            // Unlike name and assignee, the description sets no maxLines, so it can wrap over
            // several lines. The ellipsis only applies when the height is constrained.
            Text(
                text = state.description,
                modifier = Modifier.fillMaxWidth(),
                color = legacyTextDark,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle2,
            )

            Text(
                text = state.assignee,
                modifier = Modifier.fillMaxWidth(),
                color = legacyTextLight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2,
            )
        }

        // Stays vertically centered against the three-line column because the Row uses
        // CenterVertically.
        Text(
            text = state.dueDate.asString(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.caption,
        )
    }
}

@Composable
private fun WorkflowsTasksPagePreview() {
    LegacyBrivivioTheme {
    }
}

@WorkflowsPreviews
@Composable
private fun TaskListItemPreview() {
    LegacyBrivivioTheme {
    }
}
