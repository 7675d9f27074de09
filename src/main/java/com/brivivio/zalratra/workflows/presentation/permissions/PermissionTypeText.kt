/*
 * Turns a permission type into display text through the context it holds, so it can be passed as
 * the transform to joinToString.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import android.content.Context
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded

internal class PermissionTypeText(private val context: Context) :
    (Loaded.PermissionUiState.PermissionType) -> CharSequence {

    override fun invoke(type: Loaded.PermissionUiState.PermissionType): CharSequence {
        return type.asString(context)
    }
}
