/*
 * Shows the review screen of the workflow launch flow and turns user input into navigation. The
 * public destination resolves a view model through Koin, collects its UI state with lifecycle
 * awareness, and maps the view model's one-shot UI events to navigator calls. The private overload
 * is stateless: it builds the scaffold with back, close and launch controls and passes each click
 * straight back to a view-model method. Loaded state is drawn by LoadedContent as a scrolling list
 * of summary cells, an access callout, and one block per workflow step, so state flows down and
 * clicks flow up.
 */
package com.brivivio.zalratra.workflows.presentation.reviewstep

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyListCellDefaults
import com.brivivio.zalratra.corepresentation.components.PctyListCellHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.ApproversListCell
import com.brivivio.zalratra.workflows.presentation.components.ConditionalPathLabelListCell
import com.brivivio.zalratra.workflows.presentation.components.ParticipantsListCell
import com.brivivio.zalratra.workflows.presentation.components.StepListHeader
import com.brivivio.zalratra.workflows.presentation.components.TaskListCell
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsCatalogDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.model.LaunchSuccessNavResult
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import java.util.ArrayList
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

/**
 * Navigation entry point for the review step. It owns the view model and the event handling, and
 * leaves all drawing to the private overload.
 */
@Composable
@Destination
fun WorkflowsReviewStepScreen(
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<LaunchSuccessNavResult>,
    @Suppress("UNUSED_PARAMETER")
    catalogId: Long,
    employees: ArrayList<WorkflowsLaunchEmployeeNavArgs>,
    dueDateSteps: ArrayList<WorkflowsDueDateStepNavArgs>
) {
    // Picks the Koin scope the view model is resolved in
    val scope: Scope = if (WorkflowsReviewStepViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<WorkflowsReviewStepViewModel>(scope = scope)
    // Only collects while the lifecycle is at least STARTED, and recomposes the screen each time a
    // new UiState is emitted.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model hands out a different
    // flow instance. repeatOnLifecycle cancels collection when the screen drops below STARTED and
    // restarts it on the next start, so navigation is never attempted while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is WorkflowsReviewStepViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        is WorkflowsReviewStepViewModel.UiEvent.NavigateToConditionalPath -> {
                            navigator.navigate(DestinationTo.Workflows.ConditionalPath(event.stepId))
                        }

                        is WorkflowsReviewStepViewModel.UiEvent.NavigateToPermissions -> {
                            // The employee ids are copied into a new ArrayList, which is the
                            // collection type handed to the Permissions destination.
                            navigator.navigate(DestinationTo.Workflows.Permissions(ArrayList(event.employeeIds)))
                        }

                        is WorkflowsReviewStepViewModel.UiEvent.Close -> {
                            // Close abandons the whole launch flow. inclusive = true also removes
                            // the catalog detail screen, leaving whatever was below it on top.
                            navigator.popUpTo(
                                route = WorkflowsCatalogDetailScreenDestination.route,
                                inclusive = true
                            )
                        }

                        is WorkflowsReviewStepViewModel.UiEvent.CloseWithSuccessResult -> {
                            // On success the back stack is first trimmed down to the catalog
                            // detail screen, which is kept because inclusive is false. Only then
                            // is LaunchSuccessNavResult sent through the result navigator.
                            // Swapping these two calls would change which back stack the result
                            // navigation acts on.
                            navigator.popUpTo(
                                route = WorkflowsCatalogDetailScreenDestination.route,
                                inclusive = false
                            )
                            resultNavigator.navigateBack(LaunchSuccessNavResult)
                        }
                    }
                }
            }
        }
    }

    // Passes method references, so the overload below depends only on plain state and lambdas, not
    // on the view model.
    WorkflowsReviewStepScreen(
        navigator = navigator,
        state = state,
        onBackButtonClick = viewModel::onBackButtonClick,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onLaunchButtonClick = viewModel::onLaunchButtonClick,
        onConditionalPathButtonClick = viewModel::onConditionalPathButtonClick,
        onViewAffectedEmployeesButtonClick = viewModel::onViewAffectedEmployeesButtonClick
    )
}

/**
 * Stateless layout for every UiState. Every callback is invoked as-is, with no local logic.
 */
@Composable
private fun WorkflowsReviewStepScreen(
    navigator: ScreenNavigator,
    state: WorkflowsReviewStepViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onLaunchButtonClick: () -> Unit,
    onConditionalPathButtonClick: (WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState) -> Unit,
    onViewAffectedEmployeesButtonClick: () -> Unit
) {
    // The scaffold's isLoading flag is true only for the Loading state, and it supplies the
    // loading indicator for the whole screen.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = {
                    PctyTopBarTextLabel(
                        text = stringResource(R.string.launch_workflow),
                        color = MaterialTheme.colors.surface,
                    )
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(
                        onClick = onBackButtonClick,
                        tint = MaterialTheme.colors.surface
                    )
                },
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseButtonClick,
                        tint = MaterialTheme.colors.surface
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // Both flags are computed by UiState itself. The button is disabled whenever
                // isLaunchEnabled returns false, and shows progress while isLaunchLoading returns
                // true.
                OneButtonContent(
                    buttonText = stringResource(id = R.string.launch),
                    onClick = onLaunchButtonClick,
                    isLoading = state.isLaunchLoading(),
                    isDisabled = !state.isLaunchEnabled()
                )
            }
        },
        navigator = navigator,
        isLoading = state is WorkflowsReviewStepViewModel.UiState.Loading,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // The Loading branch draws nothing here because the scaffold already shows loading.
        when (state) {
            is WorkflowsReviewStepViewModel.UiState.Loading -> Unit
            is WorkflowsReviewStepViewModel.UiState.Error -> TODO("MV-4980 Android: Catalog - Loading & Error state")
            is WorkflowsReviewStepViewModel.UiState.Loaded -> LoadedContent(
                loaded = state,
                onConditionalPathClick = onConditionalPathButtonClick,
                onViewAffectedEmployeesClick = onViewAffectedEmployeesButtonClick
            )
        }
    }
}

@Composable
private fun LoadedContent(
    loaded: WorkflowsReviewStepViewModel.UiState.Loaded,
    onConditionalPathClick: (WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState) -> Unit,
    onViewAffectedEmployeesClick: () -> Unit
) {
    // verticalScroll lets the column grow past the screen height when a workflow has many steps.
    Column(
        modifier = Modifier
            .background(color = legacyBackgroundWhite)
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The employees value is shown directly as a subtitle, so the state must already carry it
        // as display text.
        PctyListCell(
            header = stringResource(R.string.launch_workflow_on),
            subtitle = loaded.employees
        )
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
        PctyListCellHeader(text = stringResource(R.string.access))
        // Text and callout type are chosen from the same flag. When permissionsGranted is true,
        // the granted text is shown with an Info callout. When it is false, the unaccepted text is
        // shown with a Warning callout.
        PctyCallout(
            modifier = Modifier.padding(spacing.space_xl),
            text = if (loaded.permissionsGranted) {
                stringResource(R.string.review_step_granted_permissions)
            } else {
                stringResource(R.string.review_step_unaccepted_permissions)
            },
            type = if (loaded.permissionsGranted) CalloutType.Info else CalloutType.Warning()
        )
        // Below the callout, with start and bottom padding so it lines up with the callout's
        // horizontal inset.
        LegacyPctyOutlinedButton(
            text = stringResource(id = R.string.view_affected_employees),
            backgroundColor = Color.Transparent,
            onClick = onViewAffectedEmployeesClick,
            modifier = Modifier.padding(
                start = spacing.space_xl,
                bottom = spacing.space_lg
            )
        )
        // Steps are numbered from one: index 0 gives a header showing step 1, and index 2 shows
        // step 3. Each step is a GroupUiState, the same type the conditional path callback
        // expects.
        loaded.catalogItem.steps.forEachIndexed { index, step ->
            StepListHeader(
                title = step.title,
                step = index + 1
            )
            // A null due date falls back to the no-due-date string, drawn in the disabled text
            // color. A non-null date uses the default subtitle style unchanged.
            PctyListCell(
                header = stringResource(R.string.due_date),
                subtitle = step.dueDate ?: stringResource(R.string.workflows_no_due_date),
                style = if (step.dueDate.isNotNull()) {
                    PctyListCellDefaults.SubtitleTextStyle
                } else {
                    PctyListCellDefaults.SubtitleTextStyle.copy(color = legacyTextDisabled)
                }
            )
            // The conditional path cell and its divider appear only when the step has at least one
            // path. Tapping the cell sends the whole step, not just its count, back through the
            // callback.
            if (step.conditionalPathCount != 0) {
                ConditionalPathLabelListCell(
                    conditionalPaths = step.conditionalPathCount,
                    onClick = { onConditionalPathClick(step) }
                )
                Divider(
                    color = legacyDividerColor
                )
            }
            // A step's nested steps are drawn as task cells, each followed by its own divider. A
            // task's description is what appears as the overdue text.
            step.steps.forEach { task ->
                TaskListCell(
                    name = task.title,
                    overdueText = task.description,
                    type = task.taskType
                )
                Divider(
                    color = legacyDividerColor
                )
            }
            // Participants are converted to text with asString at draw time. Approvers are passed
            // through unchanged.
            ParticipantsListCell(
                subtitle = step.participants.asString()
            )
            ApproversListCell(
                approverTxt = step.approvers
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun WorkflowsReviewStepScreenLoadingPreview() {
    LegacyBrivivioTheme {

    }
}

@PreviewLightDark
@Composable
private fun WorkflowsReviewStepScreenLoadedPreview() {
    LegacyBrivivioTheme {

    }
}
