/*
 * Adds a pagination footer to a lazy list based on the current pagination state. When idle it adds
 * nothing, on error it adds a retry callout, and while loading it adds skeleton content supplied
 * by the caller.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyPaginationErrorCallout
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payrollimpl.presentation.model.PaginationUiState

/**
 * Common UI state handling for paginated items.
 */
fun LazyListScope.paginationItem(
    state: PaginationUiState,
    onLoadMoreItems: () -> Unit,
    skeletonLoadingContent: @Composable LazyItemScope.() -> Unit,
) {
    // Each branch adds at most one item. Idle adds none, and the retry button calls
    // onLoadMoreItems again.
    when (state) {
        is PaginationUiState.Idle -> Unit
        is PaginationUiState.Error -> item {
            PctyPaginationErrorCallout(
                onRetryButtonClick = onLoadMoreItems,
                modifier = Modifier.padding(all = spacing.space_lg),
            )
        }


        is PaginationUiState.Loading -> item(content = skeletonLoadingContent)
    }
}
