/*
 * Turns the user profile flow into screen state and sends one-shot navigation events. The profile
 * results become a StateFlow that starts at Loading and then holds Content or Error. Analytics are
 * tracked when the view model is created and on each back tap, and a back tap also queues
 * NavigateUp.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.employeerecord

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.homedomain.model.EmployeeRecordAnalyticsEvent
import com.brivivio.zalratra.homedomain.model.userprofile.UserProfileUiModel
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchUserProfileUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow

class EmployeeRecordViewModel(
    fetchUserProfileUseCase: FetchUserProfileUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }
    sealed interface UiState {
        data object Loading : UiState
        @JvmInline
        value class Content(val userProfile: UserProfileUiModel) : UiState
        data object Error : UiState
    }

    /**
     * A rendezvous channel: each send waits for a receiver, and receiveAsFlow delivers each event
     * to only one collector.
     */
    private val _uiEvent: Channel<UiEvent> = Channel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // A failed fetch is mapped to null.
    private val userProfile = fetchUserProfileUseCase()
        .mapLatest { result -> result.getOrNull() }

    /**
     * A null profile becomes Error; a non-null profile becomes Content wrapping it.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        userProfile.mapLatest { result: UserProfileUiModel? ->
            result?.let { UiState.Content(userProfile = it) } ?: UiState.Error
        },
        UiState.Loading,
    )

    /**
     * Runs once per view model instance.
     */
    init {
        trackAnalyticsActionUseCase(EmployeeRecordAnalyticsEvent.screenPresentation)
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(action = EmployeeRecordAnalyticsEvent.backButtonTapped)
        // The send suspends until the UI collects the event, so it runs in a coroutine.
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }
}
