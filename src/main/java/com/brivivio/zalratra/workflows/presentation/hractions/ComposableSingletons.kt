/*
 * Holds prebuilt composable lambdas that render WorkflowsHrActionsPage with fixed UiState values
 * covering each list state: an empty result with and without more pages, loading, error, and three
 * loaded items with and without pagination loading. All callbacks are empty, so taps, searches,
 * filter chips and load-more requests do nothing and only the layout is shown. Each lambda is a
 * val created once when the object initializes, so every caller shares the same instance. One
 * lambda renders a single HrAction row, and the last one, with a LazyItemScope receiver, draws the
 * progress indicator for a list item.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.domain.model.HrActions.HrActionItem.HrActionDesignType.Position
import com.brivivio.zalratra.workflows.domain.model.HrActions.HrActionItem.HrActionStatus.Complete
import com.brivivio.zalratra.workflows.domain.model.HrActions.HrActionItem.HrActionStatus.Launched
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.ListUiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.ListUiState.Loaded
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.LoadingUiState.Pagination

// Shared composable lambdas for the HR actions page previews and its loading list item.
@Suppress("all")
internal object `ComposableSingletons$WorkflowsHrActionsPageKt` {

    /**
     * Sets a non-empty search query with an empty loaded list while hasMore is still true, so the
     * page shows no results even though more pages are flagged.
     */
    val `lambda$1872726796`: @Composable () -> Unit = {
        WorkflowsHrActionsPage(
            state = UiState(
                searchQuery = "Search query",
                listUiState = ListUiState.Loaded(
                    hrActions = emptyList(),
                    hasMore = true
                )
            ),
            onSearchChange = {},
            tryAgainClick = {},
            onHrActionClick = {},
            loadMore = {},
            onFilterChipCheckedChange = {}
        )
    }

    /**
     * Empty list with hasMore false; searchQuery and loadingUiState keep their UiState defaults
     * because only listUiState is passed.
     */
    val `lambda$_1060926637`: @Composable () -> Unit = {
        WorkflowsHrActionsPage(
            state = UiState(
                listUiState = ListUiState.Loaded(
                    hrActions = emptyList(),
                    hasMore = false
                )
            ),
            onSearchChange = {},
            tryAgainClick = {},
            onHrActionClick = {},
            loadMore = {},
            onFilterChipCheckedChange = {}
        )
    }

    /**
     * Only listUiState is set, to Loading, so this shows the initial load before any items exist.
     */
    val `lambda$213831271`: @Composable () -> Unit = {
        WorkflowsHrActionsPage(
            state = UiState(
                listUiState = ListUiState.Loading
            ),
            onSearchChange = {},
            tryAgainClick = {},
            onHrActionClick = {},
            loadMore = {},
            onFilterChipCheckedChange = {}
        )
    }

    /**
     * Error state; tryAgainClick is empty, so the retry control here triggers nothing.
     */
    val `lambda$178805979`: @Composable () -> Unit = {
        WorkflowsHrActionsPage(
            state = UiState(
                listUiState = ListUiState.Error
            ),
            onSearchChange = {},
            tryAgainClick = {},
            onHrActionClick = {},
            loadMore = {},
            onFilterChipCheckedChange = {}
        )
    }

    /**
     * Three loaded items combined with loadingUiState set to Pagination, so the list and the
     * pagination loading state render at the same time.
     */
    val `lambda$_1910466847`: @Composable () -> Unit = {
        WorkflowsHrActionsPage(
            state = UiState(
                listUiState = ListUiState.Loaded(
                    hrActions = (1..3).map {
                        // (1..3).map produces ids 1L, 2L and 3L; every other field is identical,
                        // so the id is the only value that tells the rows apart.
                        Loaded.HrActionUiState(
                            id = it.toLong(),
                            title = "Jamie Rivera",
                            date = "05/12/2023",
                            status = Complete,
                            hrActionDesignType = Position
                        )
                    },
                    hasMore = false
                ),
                loadingUiState = Pagination
            ),
            onSearchChange = {},
            tryAgainClick = {},
            onHrActionClick = {},
            loadMore = {},
            onFilterChipCheckedChange = {}
        )
    }

    /**
     * Renders one row alone, with Launched status and a null hrActionDesignType, covering the case
     * where no design type is set.
     */
    val `lambda$_821300373`: @Composable () -> Unit = {
        HrAction(
            hrAction = Loaded.HrActionUiState(
                id = 1L,
                title = "Jamie Rivera",
                date = "05/12/2023",
                status = Launched,
                hrActionDesignType = null
            ),
            hrActionClick = {}
        )
    }

    /**
     * Same three items as the pagination lambda but without loadingUiState, so comparing the two
     * shows only the pagination indicator's effect.
     */
    val `lambda$1035984419`: @Composable () -> Unit = {
        WorkflowsHrActionsPage(
            state = UiState(
                listUiState = ListUiState.Loaded(
                    hrActions = (1..3).map {
                        Loaded.HrActionUiState(
                            id = it.toLong(),
                            title = "Jamie Rivera",
                            date = "05/12/2023",
                            status = Complete,
                            hrActionDesignType = Position
                        )
                    },
                    hasMore = false
                )
            ),
            onSearchChange = {},
            tryAgainClick = {},
            onHrActionClick = {},
            loadMore = {},
            onFilterChipCheckedChange = {}
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as lazy list item content; it spans
     * the full width with the design system's extra-large vertical padding.
     */
    val `lambda$_898838086`: @Composable LazyItemScope.() -> Unit = {
        PctyCircularProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = spacing.space_xl)
        )
    }
}
