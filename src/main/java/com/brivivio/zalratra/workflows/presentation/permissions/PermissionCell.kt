/*
 * Builds the main text of a permission row by giving LabelAndCaption two slots: the first shows
 * the employee title through PermissionTitleLabel, and the second shows the caption through
 * CaptionLabel.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded

internal class PermissionCell(
    private val permission: Loaded.PermissionUiState,
    private val caption: String
) {

    @Composable
    fun PctyCellContent.Content() {
        LabelAndCaption(
            {
                with(PermissionTitleLabel(permission)) { Content() }
            },
            {
                // The caption arrives already joined from the permission types, so this slot only
                // displays it.
                with(CaptionLabel(caption)) { Content() }
            }
        )
    }
}
