/*
 * Shows the approval detail for one workflow step and lets the user approve or decline it. The
 * public composable resolves WorkflowsApprovalDetailViewModel through Koin and collects its state
 * and one-off events. It hands the state to a stateless overload, which picks the scaffold layout
 * from the state's subtype. That overload passes a Loaded state to a third overload that lays out
 * the people, workflow fields, task steps and approvers. Clicks flow back as ViewModel method
 * references, and navigation comes back from the ViewModel as UiEvent values that are handled here
 * against the ScreenNavigator.
 */
package com.brivivio.zalratra.workflows.presentation.approvaldetail

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.ApproversFlowColumn
import com.brivivio.zalratra.workflows.presentation.components.EmployeeListItem
import com.brivivio.zalratra.workflows.presentation.components.Task
import com.brivivio.zalratra.workflows.presentation.components.TextListItem
import com.brivivio.zalratra.workflows.presentation.model.EmployeeUiState
import com.brivivio.zalratra.workflows.presentation.model.TaskStepUiState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun WorkflowsApprovalDetailScreen(
    navigator: ScreenNavigator,
    id: Long,
) {
    // Picks the Koin scope that the ViewModel is resolved from: the global scope when this check
    // passes, and the user session scope otherwise.
    val scope: Scope = if (WorkflowsApprovalDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Without a ViewModelStoreOwner in composition, this throws IllegalStateException with the
    // given message before any resolution is tried.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The ViewModel is stored in the owner's ViewModelStore, so recompositions get the same
    // instance rather than a new one. The key, qualifier and parameters arguments are all null, so
    // the class alone identifies the instance.
    val viewModel: WorkflowsApprovalDetailViewModel = resolveViewModel(
        WorkflowsApprovalDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )

    // State is collected only while the lifecycle is at least STARTED, and each new UiState value
    // triggers recomposition.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    val uiEvent = viewModel.uiEvent
    // The lifecycle is read here, outside the effect, because CompositionLocals can only be read
    // during composition, not inside the coroutine.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are collected only while the screen is at least started
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collector when the lifecycle drops below STARTED and
        // starts a fresh one when it returns.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is WorkflowsApprovalDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()

                        is WorkflowsApprovalDetailViewModel.UiEvent.Navigate ->
                            if (event.destination is DestinationTo.Workflows.Detail.TaskDetail) {
                                Toast.makeText(context, "Native redirection is not implemented yet.", Toast.LENGTH_LONG).show()
                            } else {
                                navigator.navigate(event.destination)
                            }
                    }
                }
            }
        }
    }

    // Hands off to the stateless overload, so everything below only reads state and reports clicks
    // through these callbacks.
    WorkflowsApprovalDetailScreen(
        navigator = navigator,
        state = state,
        onBackClick = viewModel::onBackButtonClick,
        onTaskStepClick = viewModel::onTaskStepClick,
        onApproveClick = viewModel::onApproveButtonClick,
        onDeclineClick = viewModel::onDeclineButtonClick
    )
}

/**
 * Chooses the scaffold parts by state subtype. Loading turns on the scaffold's loading flag. Only
 * Loaded fills the title, the action bar and the body, so any other state shows a bare top bar
 * with just the back button.
 */
@Composable
private fun WorkflowsApprovalDetailScreen(
    navigator: ScreenNavigator,
    state: WorkflowsApprovalDetailViewModel.UiState,
    onBackClick: () -> Unit,
    onTaskStepClick: (TaskStepUiState) -> Unit,
    onApproveClick: () -> Unit,
    onDeclineClick: () -> Unit,
) {
    PctyScaffold(
        navigator = navigator,
        isLoading = state is WorkflowsApprovalDetailViewModel.UiState.Loading,
        backgroundColor = MaterialTheme.colors.surface,
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = {
                    PctyTopBarTextLabel(
                        text = (state as? WorkflowsApprovalDetailViewModel.UiState.Loaded)?.stepName,
                        color = MaterialTheme.colors.surface
                    )
                },
                startAction = {
                    PctyTopBarBackButton(onClick = onBackClick, tint = MaterialTheme.colors.surface)
                },
                labelAlignment = Alignment.CenterStart
            )
        },
        bottomBar = {
            if(state is WorkflowsApprovalDetailViewModel.UiState.Loaded) {
                // Approve is the primary button and decline the secondary one; each simply
                // forwards to its callback.
                PctyBottomBar(
                    content = {
                        TwoHorizontalButtonsContent(
                            primaryButtonText = stringResource(R.string.workflows_workflows_approve_detail_approve_step),
                            secondaryButtonText = stringResource(R.string.decline),
                            primaryOnClick = onApproveClick,
                            secondaryOnClick = onDeclineClick
                        )
                    }
                )
            }
        },
        content = {
            if (state is WorkflowsApprovalDetailViewModel.UiState.Loaded) {
                WorkflowsApprovalDetailScreen(state, onTaskStepClick = onTaskStepClick)
            }
        }
    )
}

/**
 * Lays out the Loaded state inside one vertically scrolling column. The padded section holds the
 * two employee rows and the four text rows. The task list and the approvers sit outside that
 * padding, at full width.
 */
@Composable
private fun WorkflowsApprovalDetailScreen(
    loaded: WorkflowsApprovalDetailViewModel.UiState.Loaded,
    onTaskStepClick: (TaskStepUiState) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(legacyBackgroundWhite)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start
        ) {
            // The completed-by employee and the target employee are drawn from the same fields, so
            // a change to one row usually needs the same change in the other.
            EmployeeListItem(
                title = stringResource(R.string.completed_by),
                name = loaded.completedBy.name,
                position = loaded.completedBy.position,
                id = loaded.completedBy.id,
                employeeSince = loaded.completedBy.employedSince.asString(),
                imageUrl = loaded.completedBy.imageUrl,
                initials = loaded.completedBy.initials
            )

            EmployeeListItem(
                title = stringResource(R.string.target_employee),
                name = loaded.targetEmployee.name,
                position = loaded.targetEmployee.position,
                id = loaded.targetEmployee.id,
                employeeSince = loaded.targetEmployee.employedSince.asString(),
                imageUrl = loaded.targetEmployee.imageUrl,
                initials = loaded.targetEmployee.initials
            )

            TextListItem(title = stringResource(R.string.workflow_name), text = loaded.workflowName)

            TextListItem(title = stringResource(R.string.workflows_step_name), text = loaded.stepName)

            TextListItem(title = stringResource(R.string.workflows_step_description), text = loaded.stepDescription)

            TextListItem(title = stringResource(R.string.due_date), text = loaded.dueDate.asString())
        }

        // The task count is passed twice: once to pick the plural form and once as the format
        // argument. For example, 1 step picks the singular form and fills in 1, while 3 steps
        // picks the plural form and fills in 3.
        PctyListHeader(
            pluralStringResource(R.plurals.tasks_to_approve, loaded.taskSteps.size, loaded.taskSteps.size)
        )

        // Rows follow the order of taskSteps. An empty list leaves only the header, which shows
        // the zero form.
        for (listItem in loaded.taskSteps) {
            Task(
                type = listItem.taskType,
                name = listItem.name,
                description = listItem.description,
                null,
                onClick = { onTaskStepClick.invoke(listItem) }
            )

            // A divider is drawn after every row, including the last one.
            Divider(color = legacyDividerColor)
        }

        // With no approvers, the approval-flow header and column are left out entirely rather than
        // shown empty.
        if (loaded.approvers.isNotEmpty()) {
            PctyListHeader(startText = stringResource(R.string.to_do_approval_flow))
            ApproversFlowColumn(approvers = loaded.approvers, modifier = Modifier.padding(spacing.space_xl))
        }
    }
}
