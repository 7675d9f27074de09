/*
 * Supplies composable lambdas for the workflow catalog detail screen: a top-bar title label and
 * two preview renderings of WorkflowsCatalogDetailScreen. Each property has a @Composable getter
 * that builds a new lambda on every access. Both previews pass a MockScreenNavigator and empty
 * retry and back callbacks, so they render without navigation or a view model; they differ only in
 * the UiState they pass.
 */
package com.brivivio.zalratra.workflows.presentation.catalogdetail

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState.StepUiState

/**
 * Title content runs with PctyTopBarLabelContent as its receiver, so callers must invoke it inside
 * that scope.
 */
internal val workflowsTopBarTitleLabel:
        @Composable
        PctyTopBarLabelContent.() -> Unit
    /**
     * The title string is looked up with stringResource during composition, so it follows the
     * current resources; the text is drawn in the theme's surface color.
     */
    @Composable get() = {
        PctyTopBarTextLabel(
            text = stringResource(id = R.string.workflow_detail_title),
            color = MaterialTheme.colors.surface,
        )
    }

internal val workflowsLoadingScreenPreview:
        @Composable
        () -> Unit
    /**
     * Renders the screen in the Loading state; retry and back taps do nothing.
     */
    @Composable get() = {
        WorkflowsCatalogDetailScreen(
            navigator = MockScreenNavigator(),
            uiState = WorkflowsCatalogDetailViewModel.UiState.Loading,
            onRetry = {},
            onBackButtonClicked = {},
        )
    }

internal val workflowsLoadedScreenPreview:
        @Composable
        () -> Unit
    /**
     * Builds a Loaded state by hand: one catalog item with one group holding two steps, the first
     * with TaskType.AdminTask and the second with a null taskType, so both the typed and untyped
     * step cases appear. The participant text is a DynamicString with literal text rather than a
     * resource.
     */
    @Composable get() = {
        WorkflowsCatalogDetailScreen(
            navigator = MockScreenNavigator(),
            uiState = WorkflowsCatalogDetailViewModel.UiState.Loaded(
                CatalogItemUiState(
                    id = "1",
                    title = "Name",
                    description = "Description",
                    category = "Category",
                    groups = listOf(
                        GroupUiState(
                            name = "Group name",
                            stepCount = 1,
                            assignedToText = UiText.DynamicString("2 Participants"),
                            steps = listOf(
                                StepUiState(
                                    workflowStepId = "1",
                                    name = "Title of the step",
                                    description = "Description of the step",
                                    taskType = TaskType.AdminTask
                                ),
                                StepUiState(
                                    workflowStepId = "2",
                                    name = "Title of the step",
                                    description = "Description of the step",
                                    taskType = null
                                )
                            )
                        ),
                    )
                )
            ),
            onRetry = {},
            onBackButtonClicked = {},
        )
    }
