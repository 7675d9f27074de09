/*
 * Shows the detail of one workflow task. The public composable resolves its view model through
 * Koin, collects its UI state with lifecycle awareness, and relays one-off UI events while the
 * screen is started. The state and callbacks go to a private overload that builds the scaffold and
 * top bar. That overload passes only a loaded state to a second private overload, which lays out
 * the people, the text fields and the task steps. In any other state the scaffold shows no body,
 * and its loading flag is set only for UiState.Loading.
 */
package com.brivivio.zalratra.workflows.presentation.taskdetail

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.TaskStatus
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.components.EmployeeListItem
import com.brivivio.zalratra.workflows.presentation.components.Task
import com.brivivio.zalratra.workflows.presentation.components.TextListItem
import com.brivivio.zalratra.workflows.presentation.model.EmployeeUiState
import com.brivivio.zalratra.workflows.presentation.model.TaskStepUiState
import com.brivivio.zalratra.workflows.presentation.taskdetail.WorkflowsTaskDetailViewModel.UiEvent
import com.brivivio.zalratra.workflows.presentation.taskdetail.WorkflowsTaskDetailViewModel.UiState
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun WorkflowsTaskDetailScreen(
    navigator: ScreenNavigator,
    id: String,
) {
    // The view model lives in the global scope for global view models, otherwise in the user session scope
    val scope: Scope = if (WorkflowsTaskDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when the composition provides no
    // owner, so the screen must be hosted by something that supplies a ViewModelStoreOwner, such
    // as an activity, fragment or navigation back stack entry.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions and configuration
    // changes under the same owner get the same view model. The null arguments leave qualifier,
    // key and parameters unset, and scope is the Koin scope picked above.
    val viewModel: WorkflowsTaskDetailViewModel = resolveViewModel(
        WorkflowsTaskDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Collection runs only while the lifecycle is at least STARTED, and each new uiState value
    // recomposes the overloads below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the uiEvent flow, so the collector restarts only if the view model exposes a
    // different flow object.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted on return,
        // so events are not handled while the screen is in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.NavigateUp -> navigator.navigateUp()
                        is UiEvent.NavigateToTask -> {
                            Toast.makeText(
                                context,
                                "Native redirection is not implemented yet.",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }

    // remember(viewModel) keeps the same function references across recompositions, so the private
    // overloads get stable callbacks. These are recreated only if a different view model instance
    // is resolved.
    WorkflowsTaskDetailScreen(
        navigator = navigator,
        state = state,
        onNavigateUp = remember(viewModel) { viewModel::onBackButtonClick },
        onTaskStepClicked = remember(viewModel) { viewModel::onTaskStepClick }
    )
}

/**
 * The top bar title is the loaded task's name, and it is null for any state other than Loaded. The
 * back button forwards to onNavigateUp rather than calling the navigator itself.
 */
@Composable
private fun WorkflowsTaskDetailScreen(
    navigator: ScreenNavigator,
    state: UiState,
    onNavigateUp: () -> Unit,
    onTaskStepClicked: (TaskStepUiState) -> Unit,
) {
    PctyScaffold(
        modifier = Modifier.background(MaterialTheme.colors.surface),
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = {
                    PctyTopBarTextLabel(
                        text = (state as? UiState.Loaded)?.name,
                        color = MaterialTheme.colors.surface,
                    )
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(
                        onClick = onNavigateUp,
                        tint = MaterialTheme.colors.surface
                    )
                }
            )
        },
        navigator = navigator,
        isLoading = state is UiState.Loading,
    ) {
        // Body content exists only for UiState.Loaded; any other state, including Loading, leaves
        // the scaffold body empty.
        state.let { (it as? UiState.Loaded) }
            ?.let { WorkflowsTaskDetailScreen(it, onTaskStepClicked) }
    }
}

@Composable
private fun WorkflowsTaskDetailScreen(
    state: UiState.Loaded,
    onTaskStepClicked: (TaskStepUiState) -> Unit
) {
    // The outer column scrolls the whole page, so the details section and the step list scroll
    // together. Steps are not lazily composed, so every step is composed at once.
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
            // employedSince is a UiText that is resolved to a string here, within composition.
            EmployeeListItem(
                title = stringResource(R.string.completed_by),
                name = state.completedBy.name,
                position = state.completedBy.position,
                id = state.completedBy.id,
                employeeSince = state.completedBy.employedSince.asString(),
                imageUrl = state.completedBy.imageUrl,
                initials = state.completedBy.initials
            )
            EmployeeListItem(
                title = stringResource(R.string.target_employee),
                name = state.targetEmployee.name,
                position = state.targetEmployee.position,
                id = state.targetEmployee.id,
                employeeSince = state.targetEmployee.employedSince.asString(),
                imageUrl = state.targetEmployee.imageUrl,
                initials = state.targetEmployee.initials
            )
            TextListItem(
                title = stringResource(R.string.workflow_details),
                text = state.workflowDetails
            )
            TextListItem(
                title = stringResource(R.string.note),
                text = state.note
            )
        }

        // The size is passed twice: the first selects the plural form and the second fills the
        // format argument. For example, 3 steps picks the form for 3 and formats it with 3, and
        // with 0 steps the header is still shown.
        PctyListHeader(
            startText = pluralStringResource(
                R.plurals.tasks_to_complete,
                state.taskSteps.size,
                state.taskSteps.size
            ),
        )

        state.taskSteps.forEach {
            Task(
                type = it.taskType,
                name = it.name,
                description = it.description,
                status = it.status,
                onClick = remember(onTaskStepClicked, it) { { onTaskStepClicked(it) } }
            )
            // A divider follows every task row, including the last one.
            Divider(color = legacyDividerColor)
        }
    }
}
