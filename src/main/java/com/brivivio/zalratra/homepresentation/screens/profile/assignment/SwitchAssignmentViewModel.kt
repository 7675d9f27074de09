/*
 * Drives a screen for switching between user assignments. On creation it loads the cached
 * profile's assignments and the active session, and preselects the assignment that matches the
 * session's company and employee. The screen reads state from uiState and one-off navigation from
 * uiEvent. On submit it either just closes the screen, because the active assignment was chosen
 * again, or collects the switch use case's results. A session result triggers storage cleanup, a
 * stamped session save, clearing of the injector's session instances and navigation home. A web
 * login result opens the login web view instead.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.assignment

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.getCurrentTimeMillis
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.LogoutUserUseCase
import com.brivivio.zalratra.coredomain.usecases.SetUserSessionUseCase
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedomain.model.ChangeAssignmentAnalyticsEvent
import com.brivivio.zalratra.homedomain.model.userprofile.UserAssignmentUiModel
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchCachedProfileDataUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.SwitchAccountUiResult
import com.brivivio.zalratra.homedomain.usecases.userprofile.SwitchAccountsUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.UserSessionResult
import com.brivivio.zalratra.homedomain.usecases.userprofile.WebLoginResult
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SwitchAssignmentViewModel(
    private val injector: Injector,
    private val fetchCachedProfileDataUseCase: FetchCachedProfileDataUseCase,
    private val switchAccountsUseCase: SwitchAccountsUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val setUserSessionUseCase: SetUserSessionUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val storageHub: StorageHub,
    private val crossNavGraphNavigator: CrossNavGraphNavigator,
) : ViewModel(), UserSessionViewModel {

    //region State
    private val _uiState: MutableStateFlow<SwitchAssignmentViewModel.UiState> = MutableStateFlow(
        SwitchAssignmentViewModel.UiState(),
    )
    val uiState: StateFlow<SwitchAssignmentViewModel.UiState> = _uiState.asStateFlow()
    /**
     * companyId and employeeId hold the active session's identifiers, not the selection's;
     * onSubmitButtonClick compares the selection against them. isError is set when a switch fails
     * and is cleared by onErrorDialogCancelClick or onLogoutDialogButtonClick.
     */
    data class UiState(
        val assignments: List<UserAssignmentUiModel> = listOf(),
        val selectedAssignment: UserAssignmentUiModel? = null,
        val isLoading: Boolean = false,
        val companyId: String = "",
        val employeeId: String  = "",
        val isError: Boolean = false,
    )
    //endregion

    //region Event
    private val _uiEvent: Channel<SwitchAssignmentViewModel.UiEvent> = Channel()
    /**
     * A default Channel has no buffer, so each send suspends until a collector receives it, which
     * is why every send runs inside launch; receiveAsFlow hands each event to one collector only.
     */
    val uiEvent: Flow<SwitchAssignmentViewModel.UiEvent> = _uiEvent.receiveAsFlow()
    sealed interface UiEvent : PctyUiEvent {

        data object NavigateToHomeScreen : SwitchAssignmentViewModel.UiEvent
        data object NavigateUp : SwitchAssignmentViewModel.UiEvent
    }
    //endregion

    init {
        launch {
            val activeUserSession = getUserSessionUseCase()
            // When no cached profile data exists, the state keeps its defaults: an empty list and
            // no selection.
            fetchCachedProfileDataUseCase()?.let {  cachedProfileData ->

                val activeAssignment = cachedProfileData.userAssignment.firstOrNull {
                    // The session's companyCode is matched against the assignment's companyId; the
                    // first assignment matching both identifiers becomes the preselected one, and
                    // with no match selectedAssignment stays null.
                    it.companyId == activeUserSession?.companyCode &&
                            it.employeeId == activeUserSession?.employeeId
                }

                _uiState.update {
                    it.copy(
                        assignments = cachedProfileData.userAssignment,
                        selectedAssignment = activeAssignment,
                        employeeId = activeUserSession?.employeeId.toString(),
                        companyId = activeUserSession?.companyCode ?: "",
                    )
                }
            }
        }
        // Runs right after the load is launched, so the presentation event is tracked without
        // waiting for the cached data.
        trackAnalyticsActionUseCase(ChangeAssignmentAnalyticsEvent.screenPresentation)
    }


    //region UI Actions
    fun onAssignmentClick(assignment: UserAssignmentUiModel) {
        // Only changes the highlighted choice; nothing is sent until onSubmitButtonClick.
        _uiState.update { it.copy(selectedAssignment = assignment) }
    }

    fun onSubmitButtonClick() {

        trackAnalyticsActionUseCase(ChangeAssignmentAnalyticsEvent.saveButtonTapped)

        // If the active assignment (company and employee) is selected again, just navigate up;
        // otherwise switch the assignment
        if (_uiState.value.selectedAssignment?.companyId == _uiState.value.companyId &&
            _uiState.value.selectedAssignment?.employeeId == _uiState.value.employeeId
        ) {
            launch {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        } else {
            // With no assignment selected, this returns after only the save tap is tracked, and
            // isLoading is never set.
            val assignmentToSubmit = _uiState.value.selectedAssignment ?: return
            _uiState.update { it.copy(isLoading = true) }

            launch {
                switchAccountsUseCase(
                    employeeId = assignmentToSubmit.employeeId,
                    companyId = assignmentToSubmit.companyId,
                ).collect {
                    // Loading is cleared on each emitted result, before the failure or success
                    // branch runs.
                    _uiState.update { it.copy(isLoading = false) }
                    it.onFailure { e ->
                        trackAnalyticsActionUseCase(
                            ChangeAssignmentAnalyticsEvent.createUpdateRequestFailed(e),
                        )
                        _uiState.update { it.copy(isError = true) }
                    }.onSuccess { result: SwitchAccountUiResult ->
                        trackAnalyticsActionUseCase(
                            ChangeAssignmentAnalyticsEvent.createUpdateRequestSuccess(result),
                        )

                        when (result) {
                            is UserSessionResult -> {
                                // The steps run in a fixed order: storage cleanup, then the
                                // session write, then clearing the injector's session instances.
                                // NavigateToHomeScreen is sent last, so the home screen is reached
                                // only after all three have run. If userSession is null, the safe
                                // call passes null to setUserSessionUseCase.
                                storageHub.cleanupStoragesUponAssignmentSwitch()
                                // Mark the session as switched and stamp it with the current time
                                setUserSessionUseCase(
                                    result.userSession?.copy(
                                        isAssignmentSwitched = true,
                                        assignmentSwitchTimestamp = getCurrentTimeMillis().toString(),
                                    ),
                                )
                                injector.clearUserSessionInstances()
                                _uiEvent.send(UiEvent.NavigateToHomeScreen)
                            }
                            is WebLoginResult -> {
                                // This path sends no UiEvent and stores no session; the navigator
                                // opens the web login with the returned url and loginId.
                                crossNavGraphNavigator.navigateToLoginWebView(result.url, result.loginId)
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    fun onCloseButtonClick() {
        // The close tap is tracked before the NavigateUp event is queued.
        trackAnalyticsActionUseCase(ChangeAssignmentAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onErrorDialogCancelClick() {
        _uiState.update { it.copy(isError = false) }
    }
    //endregion

    //region UserSessionViewModel
    override fun onLogoutDialogButtonClick() {
        // The error flag is cleared right away, while logout runs in its own coroutine. This is
        // how the UserSessionViewModel logout contract is met here.
        _uiState.update { it.copy(isError = false) }
        launch {
            logoutUserUseCase()
        }
    }
    //endregion
}
