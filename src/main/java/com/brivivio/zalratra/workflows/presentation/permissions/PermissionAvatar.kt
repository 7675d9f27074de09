/*
 * Draws the leading avatar of a permission list row from the employee initials held in the row's
 * permission state, for use as the leading content of the list cell.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded

internal class PermissionAvatar(
    private val permission: Loaded.PermissionUiState
) {

    @Composable
    fun PctyLeadingContent.Content() {
        Avatar(
            initials = permission.employeeInitials,
        )
    }
}
