package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.components.BatchItemSkeletonLoading
import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.PaginationUiState
import kotlinx.collections.immutable.persistentListOf

/**
 * Each composable lambda is held once in this object, so every caller reuses the same instance
 * instead of building a new one.
 */
object ComposableSingletons {
    internal val pctyTopBarTitleLambda: @Composable PctyTopBarLabelContent.() -> Unit = @Composable {
        PctyTopBarTextLabel(
            label = stringResource(R.string.payroll_batches_title),
            color = MaterialTheme.colors.surface,
        )
    }

    /**
     * Renders only the skeleton placeholder, with no batch data, for a paging row inside a lazy
     * list.
     */
    internal val paginationItemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        BatchItemSkeletonLoading()
    }

    /**
     * Sample loaded state: two batches, one open and one approved, while Pagination reports a
     * total of 6, so more items exist than are shown.
     */
    internal val loadedContentLambda: @Composable () -> Unit = @Composable {
        // All callbacks are no-ops, and the two-argument one ignores both values, so interacting
        // with this sample state changes nothing.
        PayrollBatchesContent(
            PayrollBatchesViewModel.UiState.Loaded(
                PayrollBatchesViewModel.UiState.Loaded.BatchItemsUiState(
                    persistentListOf(
                        BatchItemUiState(
                            "1",
                            "Batch 1",
                            "Regular",
                            UiText.DynamicString("Open"),
                            false,
                            "1",
                            "1",
                            true,
                        ),
                        BatchItemUiState(
                            "2",
                            "Batch 2",
                            "Regular",
                            UiText.DynamicString("Approved"),
                            true,
                            "1,000",
                            "1,000",
                            false,
                        ),
                    ),
                    Pagination(totalCount = 6),
                    3,
                ),
                PaginationUiState.Idle(true),
                false,
                UiText.DynamicString("Selected: 1"),
                PayrollBatchesViewModel.BottomBarButtonState.Continue,
                null,
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    /**
     * Runs the loaded content inside LocalSnackbarHostStateProvider. The bare content lambda does
     * not set up that provider itself.
     */
    internal val loadedSnackbarLambda = @Composable {
        LocalSnackbarHostStateProvider {
            loadedContentLambda()
        }
    }

    /**
     * Empty case: no batches, a default Pagination, no selection text, and an Approve bottom-bar
     * button instead of Continue.
     */
    internal val emptyContentLambda: @Composable () -> Unit = @Composable {
        PayrollBatchesContent(
            PayrollBatchesViewModel.UiState.Loaded(
                PayrollBatchesViewModel.UiState.Loaded.BatchItemsUiState(
                    persistentListOf(),
                    Pagination(),
                    2,
                ),
                PaginationUiState.Idle(false),
                false,
                null,
                PayrollBatchesViewModel.BottomBarButtonState.Approve(
                    UiText.DynamicString("Approve"),
                    true,
                    false,
                ),
                null,
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    internal val emptySnackbarLambda = @Composable {
        LocalSnackbarHostStateProvider {
            emptyContentLambda()
        }
    }

    /**
     * Loading and Error carry no data, so only the state object and no-op callbacks are passed.
     */
    internal val loadingContentLambda: @Composable () -> Unit = @Composable {
        PayrollBatchesContent(
            PayrollBatchesViewModel.UiState.Loading,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    internal val loadingSnackbarLambda = @Composable {
        LocalSnackbarHostStateProvider {
            loadingContentLambda()
        }
    }

    internal val errorContentLambda: @Composable () -> Unit = @Composable {
        PayrollBatchesContent(
            PayrollBatchesViewModel.UiState.Error,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    internal val errorSnackbarLambda = @Composable {
        LocalSnackbarHostStateProvider {
            errorContentLambda()
        }
    }
}
