/*
 * Shows the details of one workflow catalog item and turns user actions into navigation. The
 * public composable gets the view model from Koin, collects its UI state with lifecycle awareness,
 * and maps its one-off events to navigator calls. It also listens for the people-finder result and
 * forwards the chosen employees to the due-date step. The private overload draws a scaffold with a
 * back button, shows a select-employees bottom bar only once data is loaded, and renders the
 * item's fields followed by each group's steps and participants. The intended flow is: the view
 * model's NavigateToEmployeeSelector event opens the people finder, and a non-cancelled result
 * there leads to DueDateStep for this workflowId.
 */
package com.brivivio.zalratra.workflows.presentation.catalogdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState.StepUiState
import com.brivivio.zalratra.workflows.presentation.components.StepListHeader
import com.brivivio.zalratra.workflows.presentation.components.TaskListCell
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient

import java.util.ArrayList

import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

/**
 * workflowId is not handed to the view model here; it is used only to build the due-date
 * destination once employees have been picked.
 */
@Composable
fun WorkflowsCatalogDetailScreen(
    navigator: ScreenNavigator,
    resultRecipient: OpenResultRecipient<PeopleFinderNavigationResult>,
    workflowId: Long
) {
    val scope: Scope = if (WorkflowsCatalogDetailViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    val viewModel: WorkflowsCatalogDetailViewModel = koinViewModel(scope = scope)
    // collectAsStateWithLifecycle reads uiState only while the lifecycle is at least STARTED, and
    // the private overload recomposes from state.value.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // One-off UI events are only handled while the screen is at least started.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is WorkflowsCatalogDetailViewModel.UiEvent.NavigateToEmployeeSelector -> navigator.navigate(
                            DestinationTo.PeopleFinder.WorkflowDetails
                        )

                        is WorkflowsCatalogDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        is WorkflowsCatalogDetailViewModel.UiEvent.NavigateToConditionalPath -> navigator.navigate(
                            DestinationTo.Workflows.ConditionalPath(event.stepId)
                        )
                    }
                }
            }
        }
    }
    // remember keyed on navigator and workflowId keeps one callback instance across recompositions
    // and rebuilds it when either key changes, so the lambda never navigates with a stale
    // workflowId.
    resultRecipient.onNavResult(remember(navigator, workflowId) {
        { navResult: NavResult<PeopleFinderNavigationResult> ->
            val result = when (navResult) {
                is NavResult.Canceled -> null
                is NavResult.Value -> navResult.value
            }
            // A cancelled people-finder visit maps to null, which leaves the user on this screen
            // with nothing navigated.
            if (result != null) {
                // The employee list is copied into an ArrayList in selection order. For example,
                // two selected people produce a two-element list for DueDateStep(workflowId,
                // list).
                navigator.navigate(
                    DestinationTo.Workflows.DueDateStep(
                        workflowId,
                        ArrayList(result.mapEmployees())
                    )
                )
            }
        }
    })
    // The stateless overload gets method references, not the view model, so it depends only on the
    // state value and two callbacks.
    WorkflowsCatalogDetailScreen(
        navigator,
        state.value,
        viewModel::onBackButtonClick,
        viewModel::onSelectEmployeesButtonClick
    )
}

@Composable
private fun WorkflowsCatalogDetailScreen(
    navigator: ScreenNavigator,
    state: WorkflowsCatalogDetailViewModel.UiState,
    onBackClick: () -> Unit,
    onSelectEmployeesClick: () -> Unit
) {
    // isLoading is true only for the Loading state, and the bottom bar and content below both
    // branch on the same state value.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = { Text(text = stringResource(id = R.string.workflows)) },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(onClick = onBackClick, tint = MaterialTheme.colors.surface)
                }
            )
        },
        bottomBar = {
            if (state is WorkflowsCatalogDetailViewModel.UiState.Loaded) {
                // The select-employees button exists only in the Loaded state, so employee
                // selection cannot start before the catalog item has arrived.
                PctyBottomBar {
                    OneButtonContent(stringResource(id = R.string.select_employees), onClick = onSelectEmployeesClick)
                }
            }
        },
        navigator = navigator,
        isLoading = state is WorkflowsCatalogDetailViewModel.UiState.Loading,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        when (state) {
            is WorkflowsCatalogDetailViewModel.UiState.Error -> TODO("MV-4980 Android: Catalog - Loading & Error state")
            is WorkflowsCatalogDetailViewModel.UiState.Loading -> {}
            is WorkflowsCatalogDetailViewModel.UiState.Loaded -> LoadedContent(state)
        }
    }
}

@Composable
private fun LoadedContent(loaded: WorkflowsCatalogDetailViewModel.UiState.Loaded) {
    // verticalScroll with rememberScrollState lets long step lists scroll and keeps the scroll
    // position across recompositions.
    Column(
        modifier = Modifier
            .background(legacyBackgroundWhite)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PctyListCell(
            header = stringResource(R.string.workflow_name),
            subtitle = loaded.catalogItem.name
        )
        PctyListCell(
            header = stringResource(R.string.workflow_category),
            subtitle = loaded.catalogItem.category
        )
        PctyListCell(
            header = stringResource(R.string.description),
            subtitle = loaded.catalogItem.description
        )
        // Groups are drawn in list order. group.order is only passed to the header as a label and
        // does not sort anything here. An empty groups list leaves just the name, category and
        // description cells.
        loaded.catalogItem.groups.forEach { group ->
            StepListHeader(group.name, group.order)
            // A group with no steps shows its header, then the divider and participants cell
            // directly beneath it.
            group.steps.forEach { step -> TaskListCell(step.name, step.description, step.taskType) }
            Divider(color = legacyDividerColor)
            // participants is a UiText, and asString resolves it while composing, so the text
            // follows the current resources.
            PctyListCell(
                header = stringResource(R.string.workflows_workflow_detail_completed_by),
                subtitle = group.participants.asString()
            )
        }
    }
}

/**
 * Each selected person becomes one nav-arg entry, keeping name, employeeId and companyId, in the
 * same order. An empty selection yields an empty list, and because only a null result is skipped,
 * that still navigates to the due-date step.
 */
private fun PeopleFinderNavigationResult.mapEmployees(): List<WorkflowsLaunchEmployeeNavArgs> = selectedPeople.map { person ->
    WorkflowsLaunchEmployeeNavArgs(
        name = person.name,
        id = person.employeeId,
        companyId = person.companyId
    )
}
