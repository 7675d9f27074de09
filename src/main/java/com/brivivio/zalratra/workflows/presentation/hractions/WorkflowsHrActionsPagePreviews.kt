/*
 * Previews the HR actions page across its list states, plus one preview of a single HR action
 * card. Every page preview builds the same base UiState from previewWorkflowDesigns and
 * previewWorkflowStatuses, then uses copy to set only list and, in two cases, loading, so the
 * cases differ in those two fields alone. The page takes its state and five callbacks as
 * parameters. All the callbacks are empty, and the state is a constant value, so nothing shown can
 * change after the first composition. The preview values such as previewHrActions and
 * previewHrAction are shared, so editing one changes several previews at once.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

import android.content.Context
import androidx.compose.animation.Crossfade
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.models.FilterChipUiModel
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.HrActions.HrActionItem
import com.brivivio.zalratra.workflows.domain.model.HrActions.HrActionItem.HrActionDesignType
import com.brivivio.zalratra.workflows.presentation.components.FilterRow
import com.brivivio.zalratra.workflows.presentation.components.FilteredOutIllustration
import com.brivivio.zalratra.workflows.presentation.components.Illustration
import com.brivivio.zalratra.workflows.presentation.components.IllustrationType
import com.brivivio.zalratra.workflows.presentation.components.InputSearch
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.FilteringUiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.ListUiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.ListUiState.Loaded.HrActionUiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.LoadingUiState
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

@WorkflowsPreviews
@Composable
private fun WorkflowsHrActionsPageNotEmptyPreview() {
    // first() throws NoSuchElementException on an empty list. previewWorkflowDesigns and
    // previewWorkflowStatuses must therefore each hold at least one entry, or every page preview
    // in this file fails to render.
    LegacyBrivivioTheme {
        // UiState is built from the preview designs and statuses, with the first of each as the
        // selected filter. `copy` then overrides only the fields that preview is about.
        WorkflowsHrActionsPage(
            state = WorkflowsHrActionsViewModel.UiState(
                designTypes = previewWorkflowDesigns,
                statuses = previewWorkflowStatuses,
                designTypeFilter = previewWorkflowDesigns.first(),
                statusFilter = previewWorkflowStatuses.first()
            ).copy(
                list = ListUiState.Loaded(
                    hrActions = previewHrActions,
                    filterApplied = false,
                    searchQueryApplied = false
                )
            ),
            onHrActionClick = {},
            onSearchQueryChange = {},
            onPullRefresh = {},
            onFilterChipClick = {},
            onPaginationThresholdReached = {}
        )
    }
}

/**
 * Uses the same base state as the non-empty preview; only the hrActions content and the
 * filterApplied flag differ.
 */
@WorkflowsPreviews
@Composable
private fun WorkflowsHrActionsPageFilteredOutPreview() {
    // filterApplied is the only flag set here; every Loaded list in this file passes
    // searchQueryApplied = false.
    LegacyBrivivioTheme {
        // An empty list with `filterApplied = true` shows the filtered-out illustration.
        WorkflowsHrActionsPage(
            state = WorkflowsHrActionsViewModel.UiState(
                designTypes = previewWorkflowDesigns,
                statuses = previewWorkflowStatuses,
                designTypeFilter = previewWorkflowDesigns.first(),
                statusFilter = previewWorkflowStatuses.first()
            ).copy(
                list = ListUiState.Loaded(
                    hrActions = emptyList(),
                    filterApplied = true,
                    searchQueryApplied = false
                )
            ),
            onHrActionClick = {},
            onSearchQueryChange = {},
            onPullRefresh = {},
            onFilterChipClick = {},
            onPaginationThresholdReached = {}
        )
    }
}

/**
 * Differs from the filtered-out preview in one boolean: filterApplied is false here and true
 * there, with the same empty hrActions list.
 */
@WorkflowsPreviews
@Composable
private fun WorkflowsHrActionsPageUnavailablePreview() {
    LegacyBrivivioTheme {
        // An empty list with no filter applied shows the empty-state check illustration.
        WorkflowsHrActionsPage(
            state = WorkflowsHrActionsViewModel.UiState(
                designTypes = previewWorkflowDesigns,
                statuses = previewWorkflowStatuses,
                designTypeFilter = previewWorkflowDesigns.first(),
                statusFilter = previewWorkflowStatuses.first()
            ).copy(
                list = ListUiState.Loaded(
                    hrActions = emptyList(),
                    filterApplied = false,
                    searchQueryApplied = false
                )
            ),
            onHrActionClick = {},
            onSearchQueryChange = {},
            onPullRefresh = {},
            onFilterChipClick = {},
            onPaginationThresholdReached = {}
        )
    }
}

/**
 * Only list is overridden, with ListUiState.Loading. The loading field keeps whatever value the
 * UiState constructor gives it, unlike the error and pagination previews below, which set it.
 */
@WorkflowsPreviews
@Composable
private fun WorkflowsHrActionsPageLoadingPreview() {
    // ListUiState.Loading carries no items, unlike the Loaded states above, which each pass an
    // hrActions list.
    LegacyBrivivioTheme {
        WorkflowsHrActionsPage(
            state = WorkflowsHrActionsViewModel.UiState(
                designTypes = previewWorkflowDesigns,
                statuses = previewWorkflowStatuses,
                designTypeFilter = previewWorkflowDesigns.first(),
                statusFilter = previewWorkflowStatuses.first()
            ).copy(
                list = ListUiState.Loading
            ),
            onHrActionClick = {},
            onSearchQueryChange = {},
            onPullRefresh = {},
            onFilterChipClick = {},
            onPaginationThresholdReached = {}
        )
    }
}

/**
 * ListUiState.Error carries no data of its own. This preview and the pagination preview are the
 * only two that override loading as well as list in copy.
 */
@WorkflowsPreviews
@Composable
private fun WorkflowsHrActionsPageErrorPreview() {
    LegacyBrivivioTheme {
        // Sets `loading` to None explicitly, so only the error text is shown.
        WorkflowsHrActionsPage(
            state = WorkflowsHrActionsViewModel.UiState(
                designTypes = previewWorkflowDesigns,
                statuses = previewWorkflowStatuses,
                designTypeFilter = previewWorkflowDesigns.first(),
                statusFilter = previewWorkflowStatuses.first()
            ).copy(
                list = ListUiState.Error,
                loading = LoadingUiState.None
            ),
            onHrActionClick = {},
            onSearchQueryChange = {},
            onPullRefresh = {},
            onFilterChipClick = {},
            onPaginationThresholdReached = {}
        )
    }
}

/**
 * Uses previewHrAction, the same single value the card preview at the end of the file renders,
 * rather than the previewHrActions list.
 */
@WorkflowsPreviews
@Composable
private fun WorkflowsHrActionsPagePaginationLoadingPreview() {
    // Pairs a Loaded list with LoadingUiState.Pagination, showing that list content and the
    // loading field are separate parts of UiState that can be set at the same time.
    LegacyBrivivioTheme {
        // A single item plus Pagination loading shows the spinner row under the list.
        WorkflowsHrActionsPage(
            state = WorkflowsHrActionsViewModel.UiState(
                designTypes = previewWorkflowDesigns,
                statuses = previewWorkflowStatuses,
                designTypeFilter = previewWorkflowDesigns.first(),
                statusFilter = previewWorkflowStatuses.first()
            ).copy(
                list = ListUiState.Loaded(
                    hrActions = listOf(previewHrAction),
                    filterApplied = false,
                    searchQueryApplied = false
                ),
                loading = LoadingUiState.Pagination
            ),
            onHrActionClick = {},
            onSearchQueryChange = {},
            onPullRefresh = {},
            onFilterChipClick = {},
            onPaginationThresholdReached = {}
        )
    }
}

/**
 * Calls HrAction directly rather than the page, so no UiState, filters or list are involved; only
 * one item state and a click callback are needed.
 */
@WorkflowsPreviews
@Composable
private fun HrActionPreview() {
    LegacyBrivivioTheme {
        // Renders one card on its own, to check the layout of its fields.
        HrAction(
            state = previewHrAction,
            onClick = {}
        )
    }
}
