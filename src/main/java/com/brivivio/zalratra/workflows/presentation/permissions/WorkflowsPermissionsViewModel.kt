/*
 * Holds the permissions screen state and turns button, tab and swipe actions into state changes or
 * navigation events. Two private MutableStateFlows, dialog visibility and active page, are
 * combined with a one-shot flow of the fixed listMock into uiState, so once combine emits, the
 * list part is always listMock. The handlers write those two flows directly, and each exit from
 * the screen goes out as NavigateUp through uiEvent. onNextButtonClick reads uiState.value, so its
 * choice depends on the latest combined state.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel.UiState

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

/**
 * Sample loaded state with two unaccepted entries and one granted entry. Entries "2" and "3" share
 * title and initials and differ only in id and permission types.
 */
internal val listMock = UiState.ListUiState.Loaded(
    unacceptedPermissions = listOf(
        UiState.ListUiState.Loaded.PermissionUiState(
            id = "1",
            employeeTitle = UiText.DynamicString("Cody Fisher [72]"),
            employeeInitials = "CF",
            types = listOf(
                UiState.ListUiState.Loaded.PermissionUiState.PermissionType.AddressUpdate,
                UiState.ListUiState.Loaded.PermissionUiState.PermissionType.EmergencyContactUpdate,
            )
        ),
        UiState.ListUiState.Loaded.PermissionUiState(
            id = "2",
            employeeTitle = UiText.DynamicString("Amy Connely [35]"),
            employeeInitials = "AC",
            types = listOf(
                UiState.ListUiState.Loaded.PermissionUiState.PermissionType.AddressUpdate,
            )
        )
    ),
    grantedPermissions = listOf(
        UiState.ListUiState.Loaded.PermissionUiState(
            id = "3",
            employeeTitle = UiText.DynamicString("Amy Connely [35]"),
            employeeInitials = "AC",
            types = listOf(
                UiState.ListUiState.Loaded.PermissionUiState.PermissionType.EmergencyContactUpdate,
            )
        )
    )
)

class WorkflowsPermissionsViewModel : ViewModel(), UserSessionViewModel {
    // Backs UiState.isRemoveErrorsDialogVisible. onNextButtonClick sets it to true when not every
    // entry is granted, and both dialog buttons set it back to false.
    private val isRemoveErrorsDialogVisible = MutableStateFlow(false)
    // Selected page. Tab clicks and pager swipes both write it, so the two controls stay in step
    // through uiState.
    private val activePage: MutableStateFlow<UiState.Page> = MutableStateFlow(
        value = UiState.Page.NoAccess,
    )

    // A new UiState is built from the latest value of each source whenever dialog visibility or
    // page changes; listMock is emitted once and then reused. The UiState() given to
    // stateInWhileSubscribed has a Loading list, the NoAccess page and a hidden dialog.
    val uiState: StateFlow<UiState> = combine(
        flowOf(listMock),
        isRemoveErrorsDialogVisible,
        activePage,
    ) { list, isRemoveErrorsDialogVisible, activePage ->
        UiState(
            list = list,
            activePage = activePage,
            isRemoveErrorsDialogVisible = isRemoveErrorsDialogVisible,
        )
    }.stateInWhileSubscribed(
        UiState(),
    )

    // Navigation goes through this channel rather than uiState, so NavigateUp is never part of the
    // combined screen state. Every sender calls send inside launch.
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onNextButtonClick() {
        // If permissions list contain errors and user clicks next, we show alert.
        val uiState = uiState.value
        // The check uses the current uiState.value. With listMock there are two unaccepted entries
        // and one granted, so isAllPermissionsGrantedMessageVisible is false and the dialog opens;
        // a Loading list also gives false.
        if (uiState.list.isAllPermissionsGrantedMessageVisible) {
            launch { _uiEvent.send(UiEvent.NavigateUp) }
        } else {
            // No event is sent on this path; leaving the screen then waits for
            // onRemoveErrorsDialogNextButtonClick.
            isRemoveErrorsDialogVisible.value = true
        }
    }

    // This is the same write as onTabClick. Setting the page that is already selected leaves the
    // StateFlow unchanged, so no new UiState is combined.
    fun onPagerSwipe(targetPage: UiState.Page) {
        activePage.value = targetPage
    }

    fun onTabClick(targetPage: UiState.Page) {
        activePage.value = targetPage
    }

    fun onRemoveErrorsDialogCancelButtonClick() {
        isRemoveErrorsDialogVisible.value = false
    }

    fun onRemoveErrorsDialogNextButtonClick() {
        // The dialog is hidden synchronously before the launched send, so the state resets even
        // though navigation happens in a coroutine.
        isRemoveErrorsDialogVisible.value = false
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onCancelButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Event class for sending events from VM to screen.
     */
    sealed interface UiEvent : PctyUiEvent {
        /** Navigate back */
        data object NavigateUp : UiEvent
    }

    /**
     * [UiState] is data class that contains the full state of the screen.
     */
    data class UiState(
        val list: ListUiState = ListUiState.Loading,
        val activePage: Page = Page.NoAccess,
        val isRemoveErrorsDialogVisible: Boolean = false,
    ) {

        /**
         * Loading has no entries. Loaded splits entries into unaccepted and granted lists, and the
         * counts and message flags below read only those two lists.
         */
        sealed interface ListUiState {
            data object Loading : ListUiState
            data class Loaded(
                val unacceptedPermissions: List<PermissionUiState>,
                val grantedPermissions: List<PermissionUiState>,
            ) : ListUiState {
                data class PermissionUiState(
                    val id: String,
                    val employeeTitle: UiText,
                    val employeeInitials: String,
                    val types: List<PermissionType>,
                ) {
                    enum class PermissionType {
                        AddressUpdate,
                        EmergencyContactUpdate,
                    }
                }
            }

            /**
             * Entry count for the NoAccess tab: 2 for listMock, and 0 for Loading through the
             * failed safe cast and the ?: fallback.
             */
            val noAccessTabPageCount: Int
                get() = (this as? Loaded)?.unacceptedPermissions?.size ?: 0

            /**
             * Entry count for the HasAccess tab: 1 for listMock, and 0 for Loading.
             */
            val hasAccessTabPageCount: Int
                get() = (this as? Loaded)?.grantedPermissions?.size ?: 0

            /** If permissions list contain only authorized items, we show a message */
            val isAllPermissionsGrantedMessageVisible: Boolean
                get() = this is Loaded &&
                    grantedPermissions.isNotEmpty() &&
                    unacceptedPermissions.isEmpty()

            /** If permissions list contain only unauthorized items, we show a message */
            val isAllPermissionsUnacceptedMessageVisible: Boolean
                get() = this is Loaded &&
                    unacceptedPermissions.isNotEmpty() &&
                    grantedPermissions.isEmpty()
        }

        /**
         * The two pager and tab positions. Both UiState and activePage start on NoAccess.
         */
        enum class Page {
            NoAccess,
            HasAccess,
        }
    }
}
