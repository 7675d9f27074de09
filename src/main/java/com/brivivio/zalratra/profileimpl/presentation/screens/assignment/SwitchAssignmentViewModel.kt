/*
 * Drives a screen where the user picks one of their company and employee assignments and switches
 * the session to it. The init block merges the live session with the cached profile to fill the
 * list and preselect the matching assignment, and click handlers edit one UiState flow. Submitting
 * either goes back when nothing changed or calls the switch use case. A success or a required
 * re-login clears the cached profile and sends a navigation event, while a failure raises an error
 * dialog whose buttons dismiss it or log out.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.assignment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.accountswitch.usecases.SwitchAccountResult
import com.brivivio.zalratra.accountswitch.usecases.SwitchAccountUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.profileimpl.domain.analytics.ChangeAssignmentAnalyticsEvent
import com.brivivio.zalratra.profileimpl.domain.model.UserAssignment
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

class SwitchAssignmentViewModel(
    private val userProfileRepository: UserProfileRepository,
    private val switchAccountUseCase: SwitchAccountUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val logoutUserUseCase: LogoutUserUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * companyId and employeeId hold the session's current assignment, kept apart from
     * selectedAssignment so submit can tell whether the user chose a different one.
     */
    data class UiState(
        val assignments: List<UserAssignment> = emptyList(),
        val selectedAssignment: UserAssignment? = null,
        val isLoading: Boolean = false,
        val companyId: String = "",
        val employeeId: String = "",
        val isError: Boolean = false
    )

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        /**
         * combine emits only after both flows have produced a value and then re-runs on each new
         * value from either. filterNotNull keeps the list empty until a profile is cached.
         */
        combine(
            getUserSessionUseCase.getUserSessionFlow(),
            userProfileRepository.cachedUserProfile.filterNotNull()
        ) { userSession, userProfile ->
            val currentAssignment = userProfile.userAssignment.find {
                // A null session matches no assignment, so nothing is preselected.
                userSession != null &&
                        it.companyId == userSession.companyCode &&
                        it.employeeId == userSession.employeeId
            }
            // Every new session or profile value overwrites selectedAssignment, so a choice the
            // user has not submitted yet is replaced by the session's current assignment.
            _uiState.update {
                it.copy(
                    assignments = userProfile.userAssignment,
                    selectedAssignment = currentAssignment,
                    companyId = userSession?.companyCode ?: "",
                    employeeId = userSession?.employeeId.toString()
                )
            }
        }.launchIn(viewModelScope)
        /**
         * Logged once per ViewModel instance, when it is created.
         */
        trackAnalyticsActionUseCase(ChangeAssignmentAnalyticsEvent.screenPresentation)
    }

    fun onAssignmentClick(assignment: UserAssignment) {
        // Only changes local state; nothing is switched until submit.
        _uiState.update { it.copy(selectedAssignment = assignment) }
    }

    fun onErrorDialogCancelClick() {
        _uiState.update { it.copy(isError = false) }
    }

    fun onLogoutDialogButtonClick() {
        _uiState.update { it.copy(isError = false) }
        // The error flag is cleared first so the dialog closes before logout runs in the
        // background.
        launch { logoutUserUseCase.invoke() }
    }

    fun onSubmitButtonClick() {
        trackAnalyticsActionUseCase(ChangeAssignmentAnalyticsEvent.saveButtonTapped)

        // Selected assignment is already the current one, so there is nothing to switch
        if (_uiState.value.selectedAssignment?.companyId == _uiState.value.companyId &&
            _uiState.value.selectedAssignment?.employeeId == _uiState.value.employeeId
        ) {
            launch { _uiEvent.send(UiEvent.NavigateUp) }
            return
        }
        // With no selection, the check above never matches because null never equals a String.
        // This block is then skipped, so the click only records the analytics event.
        _uiState.value.selectedAssignment?.also { assignment ->

            _uiState.update { it.copy(isLoading = true) }
            // isLoading is set before the coroutine starts and reset below for every result,
            // before the result is handled.
            launch {
                val result = switchAccountUseCase.switchAccount(
                    employeeId = assignment.employeeId,
                    companyCode = assignment.companyId
                )

                _uiState.update { it.copy(isLoading = false) }

                when (result) {
                    is SwitchAccountResult.RequiresAuth -> {
                        trackAnalyticsActionUseCase(ChangeAssignmentAnalyticsEvent.createUpdateRequestSuccess(false))
                        // The cached profile describes the assignment being left, so it is cleared
                        // before sending the user to log in as the new one.
                        userProfileRepository.clearCachedDataUserProfile()
                        _uiEvent.send(
                            UiEvent.NavigateToLogin(
                                loginUrl = result.loginUrl,
                                loginId = result.loginId,
                                loginType = LoginType.SwitchAccounts
                            )
                        )
                    }

                    is SwitchAccountResult.Success -> {
                        trackAnalyticsActionUseCase(ChangeAssignmentAnalyticsEvent.createUpdateRequestSuccess(true))
                        // Cleared for the same reason before going to the home screen; the outcome
                        // is tracked as success with true, while the re-login path above passes
                        // false.
                        userProfileRepository.clearCachedDataUserProfile()
                        _uiEvent.send(UiEvent.NavigateToHomeScreen)
                    }

                    is SwitchAccountResult.Failure -> {
                        // A failure keeps the cache and the selection, so the user can retry or
                        // log out from the dialog.
                        trackAnalyticsActionUseCase(ChangeAssignmentAnalyticsEvent.createUpdateRequestFailed(result.throwable))
                        _uiState.update {
                            it.copy(isError = true)
                        }
                    }
                }
            }
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(ChangeAssignmentAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        /**
         * Carries the login URL and id from the RequiresAuth result, always with
         * LoginType.SwitchAccounts.
         */
        data class NavigateToLogin(
            val loginUrl: String,
            val loginId: String,
            val loginType: LoginType
        ) : UiEvent

        data object NavigateToHomeScreen : UiEvent
    }
}
