/*
 * Holds ready-made composable lambdas that draw the approvals page or a single approval row from
 * hand-built UiState values. The page is shown with ten loaded items, an empty loaded list, five
 * items with pagination loading, a filtered-out list and a loading list, and one row is shown on
 * its own. Each lambda is a val of an object, so every read returns the same instance. The page
 * lambdas pass four empty callbacks by position, so any interaction they would report does
 * nothing.
 */
package com.brivivio.zalratra.workflows.presentation.approvals

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.zest.theme.spacing

object `ComposableSingletons$WorkflowsApprovalsPageKt` {
    /**
     * Ten loaded items with no loadingState argument, so the page gets the UiState default
     * alongside a full list.
     */
    internal val `lambda$539864769`: @Composable () -> Unit = {
        WorkflowsApprovalsPage(
            state = WorkflowsApprovalsViewModel.UiState(
                listUiState = WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded(
                    items = (1..10).map {
                        // Each range value becomes a Long id, giving ids 1 through 10. Every other
                        // field is identical across items, so only the id tells them apart.
                        WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded.ApprovalUiState(
                            id = it.toLong(),
                            title = "Title of the catalog item",
                            text = "Catalog item text in the preview longer enough to be on two lines.",
                            author = "Jane",
                            category = "Promotions",
                            typeTag = PctyTagType.WarningMedium
                        )
                    }
                )
            ),
            {},
            {},
            {},
            {}
        )
    }

    /**
     * Renders one approval outside the page with fixed id 1 and a no-op click handler.
     */
    internal val `lambda$1099681934`: @Composable () -> Unit = {
        Approval(
            approval = WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded.ApprovalUiState(
                id = 1,
                title = "Czech Republic Promotion",
                text = "Workflow and protocol for promoting a contractor working out of the czech republic.",
                author = "Jane",
                category = "Promotions",
                typeTag = PctyTagType.WarningMedium
            ),
            onClick = {}
        )
    }

    /**
     * A Loaded state whose items list is empty, which is distinct from both FilteredOut and
     * Loading.
     */
    internal val `lambda$_1998829607`: @Composable () -> Unit = {
        WorkflowsApprovalsPage(
            state = WorkflowsApprovalsViewModel.UiState(
                listUiState = WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded(
                    items = listOf()
                )
            ),
            {},
            {},
            {},
            {}
        )
    }

    /**
     * The LazyItemScope receiver means this lambda can only run as a lazy list item. The indicator
     * fills the item's width and is padded vertically by the theme's xl spacing.
     */
    internal val `lambda$390880407`: @Composable LazyItemScope.() -> Unit = {
        PctyCircularProgressIndicator(
            Modifier
                .fillMaxWidth()
                .padding(vertical = spacing.space_xl)
        )
    }

    /**
     * Five items are paired with the Pagination loading state, so list content and a loading state
     * appear together.
     */
    internal val `lambda$_1509365227`: @Composable () -> Unit = {
        WorkflowsApprovalsPage(
            state = WorkflowsApprovalsViewModel.UiState(
                listUiState = WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded(
                    items = (1..5).map {
                        WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded.ApprovalUiState(
                            id = it.toLong(),
                            title = "Title of the catalog item",
                            text = "Catalog item text in the preview longer enough to be on two lines.",
                            author = "Jane",
                            category = "Promotions",
                            typeTag = PctyTagType.WarningMedium
                        )
                    }
                ),
                loadingState = WorkflowsApprovalsViewModel.UiState.LoadingUiState.Pagination
            ),
            {},
            {},
            {},
            {}
        )
    }

    /**
     * FilteredOut carries no items, and loadingState keeps its UiState default.
     */
    internal val `lambda$773017135`: @Composable () -> Unit = {
        WorkflowsApprovalsPage(
            state = WorkflowsApprovalsViewModel.UiState(
                listUiState = WorkflowsApprovalsViewModel.UiState.ListUiState.FilteredOut
            ),
            {},
            {},
            {},
            {}
        )
    }

    /**
     * Loading also leaves loadingState at its default, so only the list state marks this as
     * loading.
     */
    internal val `lambda$670218250`: @Composable () -> Unit = {
        WorkflowsApprovalsPage(
            state = WorkflowsApprovalsViewModel.UiState(
                listUiState = WorkflowsApprovalsViewModel.UiState.ListUiState.Loading
            ),
            {},
            {},
            {},
            {}
        )
    }
}
