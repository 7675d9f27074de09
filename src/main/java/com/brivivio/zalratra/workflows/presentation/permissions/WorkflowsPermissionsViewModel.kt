package com.brivivio.zalratra.workflows.presentation.permissions

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel.UiState

/**
 * Sample loaded state with two eligible entries and one managed entry. Entries "2" and "3" share
 * name and source type and differ only in uuid and permission types.
 */
internal val listMock = UiState.ListUiState.Loaded(
    eligibleTemplates = listOf(
        UiState.ListUiState.Loaded.PermissionUiState(
            uuid = "1",
            name = UiText.DynamicString("Cody Fisher [72]"),
            sourceType = "CF",
            permissionTypes = listOf(
                UiState.ListUiState.Loaded.PermissionUiState.PermissionType.AddressUpdate,
                UiState.ListUiState.Loaded.PermissionUiState.PermissionType.EmergencyContactUpdate,
            )
        ),
        UiState.ListUiState.Loaded.PermissionUiState(
            uuid = "2",
            name = UiText.DynamicString("Amy Connely [35]"),
            sourceType = "AC",
            permissionTypes = listOf(
                UiState.ListUiState.Loaded.PermissionUiState.PermissionType.AddressUpdate,
            )
        )
    ),
    managedTemplates = listOf(
        UiState.ListUiState.Loaded.PermissionUiState(
            uuid = "3",
            name = UiText.DynamicString("Amy Connely [35]"),
            sourceType = "AC",
            permissionTypes = listOf(
                UiState.ListUiState.Loaded.PermissionUiState.PermissionType.EmergencyContactUpdate,
            )
        )
    )
)
