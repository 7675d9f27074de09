/*
 * Builds the employee record screen's state by merging a stream of the employee record with the
 * session's user name. On creation it logs a screen-presentation analytics event and starts a
 * profile fetch, separately from that stream. A back press is logged, then sent as a one-shot
 * NavigateUp event through uiEvent.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profile.domain.GetEmployeeRecordUseCase
import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import com.brivivio.zalratra.profileimpl.domain.analytics.EmployeeRecordAnalyticsEvent
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.IsNonEmployeeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest

class EmployeeRecordViewModel(
    private val fetchUserProfileUseCase: FetchUserProfileUseCase,
    getUserSessionUseCase: GetUserSessionUseCase,
    isNonEmployeeUseCase: IsNonEmployeeUseCase,
    private val getEmployeeRecordUseCase: GetEmployeeRecordUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    /**
     * Loading is the initial value. Because combine needs a first value from each flow, Loading
     * stays until both the record and the name have emitted.
     */
    sealed interface UiState {
        data object Loading : UiState
        data class Content(
            val record: EmployeeRecord,
            val userName: String?
        ) : UiState

        data object Error : UiState
    }

    /**
     * Events are read with receiveAsFlow, so each event goes to one collector and is not kept as
     * current state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * A null session gives a null name, which Content accepts. If a newer session arrives,
     * mapLatest drops the work for the older one.
     */
    private val userName: Flow<String?> = getUserSessionUseCase.getUserSessionFlow()
        .mapLatest { session -> session?.userName }
    val isNonEmployee: StateFlow<Boolean> = isNonEmployeeUseCase().stateInWhileSubscribed(this, false)

    // A missing employee record is shown as an error state
    val uiState: StateFlow<UiState> = combine(
        getEmployeeRecordUseCase.getEmployeeRecord(),
        userName,
    ) { record, userName ->
        when (record) {
            null -> UiState.Error
            else -> UiState.Content(record, userName)
        }
    }.stateInWhileSubscribed(this, UiState.Loading)

    /**
     * The fetch is launched, not awaited, so construction does not wait for it.
     */
    init {
        trackAnalyticsActionUseCase(EmployeeRecordAnalyticsEvent.screenPresentation)
        fetchUserProfile()
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(EmployeeRecordAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    private fun fetchUserProfile() {
        launch { fetchUserProfileUseCase.fetchUserProfile() }
    }
}
