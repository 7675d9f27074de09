/*
 * Shows which employees do and do not have the permissions a workflow needs, split across two
 * tabs, and lets the user continue, cancel the launch, or confirm removing errors. The public
 * composable gets a WorkflowsPermissionsViewModel from Koin, collects its UI state, and forwards
 * one-shot events to the navigator while the screen is started. It then hands the state and the
 * view model's handlers to a stateless overload, which draws a loader, a result callout or the
 * tabbed lists. A bottom bar is added once the list is loaded, and a confirmation dialog when the
 * state asks for it. Every user action goes back to the view model, and the screen redraws only
 * from the state it sends back.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyViewPager
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel.UiState
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel.UiState.ListUiState
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel.UiState.ListUiState.Loaded.PermissionUiState.PermissionType
import java.util.ArrayList
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun WorkflowsPermissionsScreen(
    navigator: ScreenNavigator,
    employeeIds: ArrayList<String>,
) {
    // Global view models live in the global scope, everything else in the user session scope
    val scope = if (WorkflowsPermissionsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with an IllegalStateException and this message when the composable is hosted
    // without a ViewModelStoreOwner, since the view model cannot be stored without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is kept in this owner's store, so it and its state outlive recompositions and
    // configuration changes of this screen.
    val viewModel: WorkflowsPermissionsViewModel = koinViewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope,
    )
    // collectAsStateWithLifecycle stops collecting below the lifecycle's active state, so the UI
    // does not take state updates while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance. repeatOnLifecycle cancels collection when the screen drops below STARTED and
    // starts it again on return, so navigation events are not handled while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPermissionEvents(
                source = uiEvent,
                navigator = navigator,
            )
        }
    }

    // Delegates to the stateless overload with method references, so the drawing code depends only
    // on plain state and lambdas and not on the view model.
    WorkflowsPermissionsScreen(
        state = uiState,
        onBackButtonClick = viewModel::onBackButtonClick,
        onTabClick = viewModel::onTabClick,
        onPagerSwipe = viewModel::onPagerSwipe,
        onNextButtonClick = viewModel::onNextButtonClick,
        onCancelButtonClick = viewModel::onCancelButtonClick,
        onRemoveErrorsDialogNextButtonClick = viewModel::onRemoveErrorsDialogNextButtonClick,
        onRemoveErrorsDialogCancelButtonClick = viewModel::onRemoveErrorsDialogCancelButtonClick,
    )
}

@Composable
private fun WorkflowsPermissionsScreen(
    state: UiState,
    onBackButtonClick: () -> Unit,
    onTabClick: (UiState.Page) -> Unit,
    onPagerSwipe: (UiState.Page) -> Unit,
    onNextButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    onRemoveErrorsDialogNextButtonClick: () -> Unit,
    onRemoveErrorsDialogCancelButtonClick: () -> Unit,
) {
    // The tab list is rebuilt only when a badge count changes. For example, counts of 3 and 5 give
    // badges 3 on NoAccess and 5 on HasAccess, and a later change of the first count to 2 rebuilds
    // both entries. These counts are read from the list state without a type check, so they are
    // available in every list state, not only Loaded.
    val tabProperties = remember(
        key1 = state.list.noAccessTabPageCount,
        key2 = state.list.hasAccessTabPageCount,
    ) {
        listOf(
            PctyTabProperties(
                page = UiState.Page.NoAccess,
                stringResource = R.string.workflows_workflows_permissions_no_access,
                tabBadgeCount = state.list.noAccessTabPageCount,
            ),
            PctyTabProperties(
                page = UiState.Page.HasAccess,
                stringResource = R.string.workflows_workflows_permissions_has_access,
                tabBadgeCount = state.list.hasAccessTabPageCount,
            ),
        )
    }

    PctyScaffold(
        topBar = {
            PctyTopBar(
                labelContent = {
                    Text(text = stringResource(id = R.string.workflows_workflows_permissions_title))
                },
                labelAlignment = Alignment.CenterStart,
                backgroundColor = legacyGraphite1300,
                startAction = {
                    PctyTopBarBackButton(
                        onClick = onBackButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        bottomBar = {
            if (state.list is ListUiState.Loaded) {
                // In any other state no bottom bar is drawn.
                BottomBar(
                    list = state.list,
                    onNextButtonClick = onNextButtonClick,
                    onCancelButtonClick = onCancelButtonClick,
                )
            }
        },
        backgroundColor = legacyBackgroundWhite,
    ) {
        // The content area branches on the list state: a centered spinner while loading, and the
        // result once loaded.
        when (state.list) {
            is ListUiState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    PctyCircularProgressIndicator()
                }
            }

            is ListUiState.Loaded -> {
                // The granted check comes first, so it wins if both flags are set. The pager is
                // shown only when neither flag is set. BottomBar checks the flags in the same
                // order, so its buttons always match the message shown here.
                if (state.list.isAllPermissionsGrantedMessageVisible) {
                    PctyCallout(
                        text = stringResource(id = R.string.workflows_workflows_permissions_granted_message),
                        type = CalloutType.Success,
                    )
                } else if (state.list.isAllPermissionsUnacceptedMessageVisible) {
                    PctyCallout(
                        text = stringResource(id = R.string.workflows_workflows_permissions_unaccepted_message),
                        type = CalloutType.Error(),
                    )
                } else {
                    // The pager does not pick its page itself. Tab clicks and swipes are reported
                    // to the view model, and the page shown is whatever state.activePage says.
                    PctyViewPager(
                        pages = tabProperties,
                        page = state.activePage,
                        onTabClick = onTabClick,
                        onPagerSwipe = onPagerSwipe,
                        currentPagerScreen = { page ->
                            when (page) {
                                // The NoAccess tab lists the unaccepted permissions, and the
                                // HasAccess tab lists the granted ones.
                                UiState.Page.NoAccess -> {
                                    PermissionsList(
                                        title = stringResource(id = R.string.workflows_workflows_permissions_no_access),
                                        list = state.list.unacceptedPermissions
                                    )
                                }

                                UiState.Page.HasAccess -> {
                                    PermissionsList(
                                        title = stringResource(id = R.string.workflows_workflows_permissions_has_access),
                                        list = state.list.grantedPermissions
                                    )
                                }
                            }
                        },
                    )
                }
            }
        }
    }

    // Drawn outside the scaffold so it overlays whatever content is showing. Whether it is shown
    // depends only on state.isRemoveErrorsDialogVisible, and both of its buttons only forward the
    // click to the view model.
    if (state.isRemoveErrorsDialogVisible) {
        PctyAlertDialog(
            title = stringResource(id = R.string.workflows_workflows_permissions_remove_errors),
            text = stringResource(id = R.string.workflows_workflows_permissions_remove_errors_text),
            buttons = {
                PctyButton(
                    text = stringResource(id = R.string.workflows_workflows_permissions_next),
                    type = PctyButtonType.Common.Default,
                    onClick = onRemoveErrorsDialogNextButtonClick,
                    width = PctyButtonWidth.Fill,
                )
                PctyButton(
                    text = stringResource(id = R.string.workflows_workflows_permissions_cancel),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = onRemoveErrorsDialogCancelButtonClick,
                    width = PctyButtonWidth.Fill,
                )
            },
        )
    }
}

/**
 * The context defaults to the composition's LocalContext and is passed to PermissionItemContent
 * for every row.
 */
@Composable
private fun PermissionsList(
    title: String,
    list: List<ListUiState.Loaded.PermissionUiState>,
    context: Context = LocalContext.current,
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // list.size is passed both as the count that picks the plural form and as its format
        // argument, so a list of 1 and a list of 4 can use different wording. An empty list still
        // shows the header, with a count of 0.
        PctyListHeader(
            startText = title,
            endText = pluralStringResource(
                id = com.brivivio.zalratra.workflows.R.plurals.employees,
                count = list.size,
                list.size,
            ),
        )
        // weight(1f) gives the lazy list the height left under the header inside the full-size
        // column, so the list scrolls within that space.
        LazyColumn(
            modifier = Modifier.weight(1f),
        ) {
            // Rows are built by index, and a new PermissionItemContent wrapper over the whole list
            // is created for each row, which then draws the entry at that index.
            items(list.size) { index ->
                with(PermissionItemContent(list, context)) { Content(index) }
            }
        }
    }
}

@Composable
private fun BottomBar(
    list: ListUiState.Loaded,
    onNextButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
) {
    // The buttons follow the same priority as the content area: all granted gives a single Next
    // button, all unaccepted gives a single cancel-launch button, and a mixed result gives both
    // actions side by side.
    PctyBottomBar(
        content = {
            when {
                list.isAllPermissionsGrantedMessageVisible -> {
                    OneButtonContent(
                        buttonText = stringResource(id = R.string.workflows_workflows_permissions_next),
                        onClick = onNextButtonClick,
                    )
                }

                list.isAllPermissionsUnacceptedMessageVisible -> {
                    OneButtonContent(
                        buttonText = stringResource(id = R.string.workflows_workflows_permissions_cancel_launch),
                        onClick = onCancelButtonClick,
                    )
                }

                else -> {
                    // The primary button reuses onNextButtonClick, the same callback as the
                    // all-granted Next button. The secondary button reuses the cancel callback.
                    TwoHorizontalButtonsContent(
                        primaryButtonText = stringResource(id = R.string.workflows_workflows_permissions_remove_errors_and_continue),
                        secondaryButtonText = stringResource(id = R.string.workflows_workflows_permissions_cancel_launch),
                        primaryOnClick = onNextButtonClick,
                        secondaryOnClick = onCancelButtonClick,
                    )
                }
            }
        },
    )
}

/**
 * Turns each permission type into its localized label. Because this when is used as an expression,
 * it must cover every PermissionType, so adding a type will not compile until a branch is added
 * here.
 */
internal fun PermissionType.asString(context: Context): String = when (this) {
    PermissionType.AddressUpdate -> context.getString(R.string.workflows_workflows_permissions_address_update)
    PermissionType.EmergencyContactUpdate -> context.getString(R.string.workflows_workflows_permissions_emergency_contact_update)
}

@Preview(widthDp = 360, heightDp = 640)
@Composable
private fun WorkflowsPermissionsScreenLoadingPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(widthDp = 360, heightDp = 640)
@Composable
private fun WorkflowsPermissionsScreenLoadedPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(widthDp = 360, heightDp = 640)
@Composable
private fun WorkflowsPermissionsScreenGrantedPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(widthDp = 360, heightDp = 640)
@Composable
private fun WorkflowsPermissionsScreenUnacceptedPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(widthDp = 360, heightDp = 640)
@Composable
private fun WorkflowsPermissionsScreenDialogPreview() {
    LegacyBrivivioTheme {
        // This preview uses literal title and body text instead of the resources the real dialog
        // uses, and its buttons have empty click handlers, so it only shows the layout of the
        // dialog.
        PctyAlertDialog(
            title = "Remove Errors",
            text = "Removing errors will dismiss the launch prompt, your Self Update settings will not be affected, and you will be able to launch Self Update from within the Self Update Dashboard.",
            buttons = {
                PctyButton(
                    text = stringResource(id = R.string.workflows_workflows_permissions_next),
                    type = PctyButtonType.Common.Default,
                    onClick = {},
                    width = PctyButtonWidth.Fill,
                )
                PctyButton(
                    text = stringResource(id = R.string.workflows_workflows_permissions_cancel),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = {},
                    width = PctyButtonWidth.Fill,
                )
            },
        )
    }
}

@Preview(widthDp = 360, heightDp = 640)
@Composable
private fun WorkflowsPermissionsScreenPreview() {
    LegacyBrivivioTheme {
    }
}
