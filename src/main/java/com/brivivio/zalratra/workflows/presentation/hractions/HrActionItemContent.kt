/*
 * Renders one HR action row inside a lazy list: it casts the entry at the index to its item state,
 * then draws the row and a divider.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

internal class HrActionItemContent(
    private val items: List<*>,
    private val onHrActionClick: (
        WorkflowsHrActionsViewModel.UiState.ListUiState.Loaded.HrActionUiState,
    ) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // If the entry has any other type, this cast throws.
        val state = items[index] as WorkflowsHrActionsViewModel.UiState.ListUiState.Loaded.HrActionUiState
        HrAction(state, { onHrActionClick(state) })
        Divider()
    }
}
