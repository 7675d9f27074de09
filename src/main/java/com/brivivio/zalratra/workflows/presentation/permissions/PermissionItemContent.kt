/*
 * Renders one row of the permissions list by index. It reads that row's permission state, joins
 * the state's type names into a caption, and places the avatar and text in a list cell with a
 * divider.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded

internal class PermissionItemContent(
    private val items: List<Any>,
    private val context: Context
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The list is typed Any, so this cast throws ClassCastException if the item at index is
        // not a PermissionUiState.
        val state = items[index] as Loaded.PermissionUiState
        // Keyed on state, the caption is rebuilt only when the state changes; for example, two
        // types give two lines joined by one newline.
        val caption = remember(state) {
            state.types.joinToString(separator = "\n", transform = PermissionTypeText(context))
        }

        PctyListCell(
            cellContent = {
                with(PermissionCell(state, caption)) { Content() }
            },
            showDivider = true,
            leadingContent = {
                with(PermissionAvatar(state)) { Content() }
            }
        )
    }
}
