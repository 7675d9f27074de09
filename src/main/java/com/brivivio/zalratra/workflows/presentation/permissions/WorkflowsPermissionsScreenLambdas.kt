/*
 * Holds ready-made composable lambdas that draw the workflows permissions UI from hand-built
 * states rather than from a view model. Each screen lambda builds a
 * WorkflowsPermissionsViewModel.UiState literal with one ListUiState variant and passes it to
 * WorkflowsPermissionsScreen along with empty callbacks, so no user action has any effect. The
 * variants differ only in which of the two Loaded lists is filled and whether showBanner is set,
 * and page is NoAccess in every screen state. topBarLabel supplies title content separately, and
 * permissionsListHeader draws PermissionsList alone. The lambdas share no state, and each rebuilds
 * its lists on every composition because nothing is remembered.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.R

/**
 * The object is initialized on first access, and the lambdas are held as vals, so callers reuse
 * the same lambda instances.
 */
internal object WorkflowsPermissionsScreenLambdas {
    /**
     * Typed as an extension lambda on PctyTopBarLabelContent, so it can only be invoked with that
     * receiver in scope. The text comes from a string resource and the colour from the current
     * theme's surface colour, both read at composition time, so they follow locale and theme
     * changes.
     */
    internal val topBarLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(id = R.string.workflows_workflows_permissions_permissions),
            color = MaterialTheme.colors.surface,
        )
    }

    /**
     * ListUiState.Loading carries no items, so only the list state separates this from the loaded
     * variants. showBanner is not passed, so it keeps the UiState default.
     */
    internal val loadingScreen = @Composable {
        // All seven callbacks are empty lambdas, here and in every screen lambda below. The screen
        // renders, but none of its actions reach any logic.
        WorkflowsPermissionsScreen(
            state = WorkflowsPermissionsViewModel.UiState(
                listUiState = WorkflowsPermissionsViewModel.UiState.ListUiState.Loading,
                page = WorkflowsPermissionsViewModel.UiState.Page.NoAccess,
            ),
            fromDate = {},
            toDate = {},
            onSubmit = {},
            clearError = {},
            onBackClick = {},
            onAddMoreFilterClick = {},
            onRetryClick = {},
        )
    }

    /**
     * This is the fullest state because both Loaded lists are filled. listItems has two entries:
     * the first has both permission types and the second has only AddressUpdate.
     * employeePermissions has one entry with only EmergencyContactUpdate, for three entries in all
     * with ids 1, 2 and 3.
     */
    internal val loadedScreen = @Composable {
        // Ids are distinct across both lists. Ids "2" and "3" share a display name and initials
        // but differ in id and permissions, so anything keyed by id treats them as separate rows.
        WorkflowsPermissionsScreen(
            state = WorkflowsPermissionsViewModel.UiState(
                listUiState =
                    WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded(
                        listItems =
                            listOf(
                                WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState(
                                    id = "1",
                                    employeeName = UiText.DynamicString("Chris Ford [72]"),
                                    employeeInitials = "CF",
                                    permissions =
                                        listOf(
                                            WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.AddressUpdate,
                                            WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.EmergencyContactUpdate,
                                        )
                                ),
                                WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState(
                                    id = "2",
                                    employeeName = UiText.DynamicString("Alex Carter [35]"),
                                    employeeInitials = "AC",
                                    permissions =
                                        listOf(
                                            WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.AddressUpdate,
                                        )
                                ),
                            ),
                        employeePermissions =
                            listOf(
                                WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState(
                                    id = "3",
                                    employeeName = UiText.DynamicString("Alex Carter [35]"),
                                    employeeInitials = "AC",
                                    permissions =
                                        listOf(
                                            WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.EmergencyContactUpdate,
                                        )
                                ),
                            )
                    ),
                page = WorkflowsPermissionsViewModel.UiState.Page.NoAccess,
            ),
            fromDate = {},
            toDate = {},
            onSubmit = {},
            clearError = {},
            onBackClick = {},
            onAddMoreFilterClick = {},
            onRetryClick = {},
        )
    }

    /**
     * listItems is empty while employeePermissions keeps its single entry, the reverse of
     * loadedEmptyListScreen. The Loaded data here is identical to bannerScreen's.
     */
    internal val loadedNoPermissionsScreen = @Composable {
        WorkflowsPermissionsScreen(
            state = WorkflowsPermissionsViewModel.UiState(
                listUiState =
                    WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded(
                        listItems = listOf(),
                        employeePermissions =
                            listOf(
                                WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState(
                                    id = "3",
                                    employeeName = UiText.DynamicString("Alex Carter [35]"),
                                    employeeInitials = "AC",
                                    permissions =
                                        listOf(
                                            WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.EmergencyContactUpdate,
                                        )
                                ),
                            )
                    ),
                page = WorkflowsPermissionsViewModel.UiState.Page.NoAccess,
            ),
            fromDate = {},
            toDate = {},
            onSubmit = {},
            clearError = {},
            onBackClick = {},
            onAddMoreFilterClick = {},
            onRetryClick = {},
        )
    }

    /**
     * employeePermissions is empty while listItems holds the same two entries as loadedScreen,
     * giving a Loaded state whose second list has nothing to show.
     */
    internal val loadedEmptyListScreen = @Composable {
        WorkflowsPermissionsScreen(
            state = WorkflowsPermissionsViewModel.UiState(
                listUiState =
                    WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded(
                        listItems =
                            listOf(
                                WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState(
                                    id = "1",
                                    employeeName = UiText.DynamicString("Chris Ford [72]"),
                                    employeeInitials = "CF",
                                    permissions =
                                        listOf(
                                            WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.AddressUpdate,
                                            WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.EmergencyContactUpdate,
                                        )
                                ),
                                WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState(
                                    id = "2",
                                    employeeName = UiText.DynamicString("Alex Carter [35]"),
                                    employeeInitials = "AC",
                                    permissions =
                                        listOf(
                                            WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.AddressUpdate,
                                        )
                                ),
                            ),
                        employeePermissions = listOf(),
                    ),
                page = WorkflowsPermissionsViewModel.UiState.Page.NoAccess,
            ),
            fromDate = {},
            toDate = {},
            onSubmit = {},
            clearError = {},
            onBackClick = {},
            onAddMoreFilterClick = {},
            onRetryClick = {},
        )
    }

    /**
     * Uses the same Loaded data as loadedNoPermissionsScreen. The only field that changes is
     * showBanner = true, so any difference in output between the two comes from that flag.
     */
    internal val bannerScreen = @Composable {
        WorkflowsPermissionsScreen(
            state = WorkflowsPermissionsViewModel.UiState(
                listUiState =
                    WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded(
                        listItems = listOf(),
                        employeePermissions =
                            listOf(
                                WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState(
                                    id = "3",
                                    employeeName = UiText.DynamicString("Alex Carter [35]"),
                                    employeeInitials = "AC",
                                    permissions =
                                        listOf(
                                            WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.EmergencyContactUpdate,
                                        )
                                ),
                            )
                    ),
                page = WorkflowsPermissionsViewModel.UiState.Page.NoAccess,
                showBanner = true,
            ),
            fromDate = {},
            toDate = {},
            onSubmit = {},
            clearError = {},
            onBackClick = {},
            onAddMoreFilterClick = {},
            onRetryClick = {},
        )
    }

    /**
     * Draws PermissionsList by itself, outside WorkflowsPermissionsScreen, with a literal header
     * string instead of a string resource. Its single item carries both permission types. No other
     * arguments are passed, so any other parameters PermissionsList takes fall back to their
     * declared defaults.
     */
    internal val permissionsListHeader = @Composable {
        PermissionsList(
            header = "Header",
            listItems = listOf(WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState(
                id = "1",
                employeeName = UiText.DynamicString("Alice Brown [72]"),
                employeeInitials = "AB",
                permissions = listOf(
                    WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.AddressUpdate,
                    WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType.EmergencyContactUpdate,
                )
            )),
        )
    }
}
