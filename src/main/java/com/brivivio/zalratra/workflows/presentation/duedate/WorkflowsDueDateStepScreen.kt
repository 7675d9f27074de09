/*
 * Shows the due-date step of launching a workflow, where each step gets an on/off due date switch
 * and a day count. The first composable resolves a view model from Koin, turns its state flow into
 * Compose state, and turns its one-off events into navigator calls. It then hands the state and
 * the view model's handlers to the second, stateless composable. That composable draws the
 * scaffold and, once loaded, a list of steps. Every switch or stepper change goes back to the view
 * model tagged with the step's id.
 */
package com.brivivio.zalratra.workflows.presentation.duedate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.toggle.PctySwitch
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.ConditionalPathLabelListCell
import com.brivivio.zalratra.workflows.presentation.components.StepListHeader
import com.brivivio.zalratra.workflows.presentation.components.TaskListCell
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsCatalogDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.duedate.WorkflowsDueDateStepViewModel.UiEvent
import com.brivivio.zalratra.workflows.presentation.duedate.WorkflowsDueDateStepViewModel.UiState
import com.brivivio.zalratra.workflows.presentation.duedate.components.DueDateStepper
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignSystemR

import java.util.ArrayList

import kotlinx.coroutines.launch

import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun WorkflowsDueDateStepScreen(
    navigator: ScreenNavigator,
    value: Long,
    employees: ArrayList<WorkflowsLaunchEmployeeNavArgs>
) {
    // Picks the Koin scope the view model is resolved from
    val koinScope = if (WorkflowsDueDateStepViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when no owner is in the composition, since the view model store
    // comes from this owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is looked up in the owner's ViewModelStore, so recompositions and
    // configuration changes get the same instance back rather than a new one.
    val viewModel: WorkflowsDueDateStepViewModel = resolveViewModel(
        WorkflowsDueDateStepViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
    )
    // Collection pauses while the lifecycle is below STARTED, and state is re-read when it
    // resumes.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so this collector restarts only if the view model hands out a
    // different flow instance.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the screen drops below STARTED and begun again on return,
        // so navigation is never attempted while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Close pops the back stack through the catalog detail screen, and inclusive
                    // removes that screen as well. Next page copies both lists into new ArrayLists
                    // for the review destination.
                    when (event) {
                        is UiEvent.NavigateUp -> navigator.navigateUp()
                        is UiEvent.Close -> navigator.popUpTo(
                            destination = WorkflowsCatalogDetailScreenDestination,
                            inclusive = true
                        )

                        is UiEvent.NavigateToNextPage -> navigator.navigate(
                            DestinationTo.Workflows.ReviewStep(
                                event.catalogId,
                                ArrayList(event.selectedEmployees),
                                ArrayList(event.dueDates)
                            )
                        )

                        is UiEvent.NavigateToConditionalPath -> navigator.navigate(
                            DestinationTo.Workflows.ConditionalPath(
                                event.stepId
                            )
                        )
                    }
                }
            }
        }
    }
    // Each handler is wrapped in remember keyed on the view model, so the same function reference
    // survives recomposition and the stateless screen's callbacks keep a stable identity.
    WorkflowsDueDateStepScreen(
        navigator = navigator,
        uiState = state,
        onBackButtonClick = remember(viewModel) { viewModel::onBackButtonClick },
        onCloseButtonClick = remember(viewModel) { viewModel::onCloseButtonClick },
        onNextButtonClick = remember(viewModel) { viewModel::onNextButtonClick },
        onConditionalPathButtonClick = remember(viewModel) { viewModel::onConditionalPathButtonClick },
        onStepDayCountChange = remember(viewModel) { viewModel::onStepDayCountChange },
        onHasDueDayChange = remember(viewModel) { viewModel::onHasDueDayChange },
    )
}

/**
 * Holds no view model and reads only its arguments, so it can be driven directly with any UiState
 * and handler set.
 */
@Composable
fun WorkflowsDueDateStepScreen(
    navigator: ScreenNavigator,
    uiState: UiState,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onNextButtonClick: () -> Unit,
    onConditionalPathButtonClick: (UiState.Loaded.GroupUiState) -> Unit,
    onStepDayCountChange: (String, Int) -> Unit,
    onHasDueDayChange: (String, Boolean) -> Unit,
) {
    // The scaffold's loading indicator is on only while the state is Loading. The back, close and
    // next buttons stay wired whatever the state.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = { Text(stringResource(R.string.workflows)) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onBackButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(DesignSystemR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                OneButtonContent(
                    buttonText = stringResource(CoreR.string.next),
                    onClick = onNextButtonClick,
                )
            }
        },
        isLoading = uiState is UiState.Loading,
        navigator = navigator,
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // Loading draws nothing in the content slot, because the scaffold's loading flag covers
        // that case.
        when (uiState) {
            is UiState.Loading -> { /* No UI during loading state */
            }

            is UiState.Error -> {
                TODO("MV-4980 Android: Catalog - Loading & Error state")
            }

            is UiState.Loaded -> {
                LoadedContent(
                    loaded = uiState,
                    onConditionalPathButtonClick = onConditionalPathButtonClick,
                    onHasDueDayChange = onHasDueDayChange,
                    onStepDayCountChange = onStepDayCountChange
                )
            }
        }
    }
}

/**
 * Draws one header cell for the chosen employees, then one block per step in list order. Each
 * block holds a numbered header, an optional conditional path cell, the step's task cells, a due
 * date switch row and a day stepper.
 */
@Composable
private fun LoadedContent(
    loaded: UiState.Loaded,
    onConditionalPathButtonClick: (UiState.Loaded.GroupUiState) -> Unit,
    onHasDueDayChange: (String, Boolean) -> Unit,
    onStepDayCountChange: (String, Int) -> Unit
) {
    LazyColumn {
        // The header cell shows the employees string from the state as its subtitle.
        item {
            PctyListCell(
                header = stringResource(R.string.launch_workflow_on),
                subtitle = loaded.employees,
            )
        }
        // Headers are numbered from one, so the step at index 0 shows as 1 and index 2 shows as 3.
        itemsIndexed(loaded.steps) { index, step ->
            StepListHeader(step.title, index + 1)
            // The conditional path cell and its divider appear only when the step has a count. A
            // step with a null count goes straight to its task cells.
            if (step.conditionalPathCount.isNotNull()) {
                // The click lambda is remembered against both the callback and the step, so a new
                // lambda is built only when either changes. It passes the whole step group, not
                // just its id.
                ConditionalPathLabelListCell(
                    conditionalPaths = step.conditionalPathCount,
                    onClick = remember(
                        key1 = onConditionalPathButtonClick, key2 = step
                    ) {
                        { onConditionalPathButtonClick(step) }
                    }
                )
                Divider(
                    color = legacyDividerColor,
                )
            }

            // Every form gets a task cell followed by a divider, so a step with two forms adds two
            // cell and divider pairs.
            step.forms.forEach {
                TaskListCell(it.title, it.text, it.taskType)
                Divider(
                    color = legacyDividerColor,
                )
            }
            // The label takes weight 1f, so it fills the free width and the switch sits at the
            // row's end.
            Row(
                modifier = Modifier.padding(spacing.space_xl),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.workflows_workflows_due_date_step_has_due_date),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.body1
                )
                // A toggle reports the new checked value along with this step's id. The switch
                // shows whatever hasDueDate the next state holds.
                PctySwitch(
                    checked = step.hasDueDate,
                    onCheckedChange = remember(
                        key1 = onHasDueDayChange, key2 = step
                    ) {
                        { onHasDueDayChange(step.id, it) }
                    },
                )
            }
            Divider()

            // The stepper is drawn whether or not the step has a due date. Each change sends the
            // new day count with the step's id, and the count on screen is the one the state
            // holds.
            DueDateStepper(
                days = step.dueDayCount,
                onChange = remember(
                    key1 = onStepDayCountChange, key2 = step
                ) {
                    { onStepDayCountChange(step.id, it) }
                }
            )
            Divider(
                color = legacyDividerColor,
            )
        }

    }
}
