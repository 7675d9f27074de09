/*
 * Shows the employee title of a permission as the label line of a list cell, converting the title
 * to a String with asString.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded

internal class PermissionTitleLabel(
    private val permission: Loaded.PermissionUiState
) {

    @Composable
    fun PctyCellContent.Content() {
        Label(permission.employeeTitle.asString())
    }
}
