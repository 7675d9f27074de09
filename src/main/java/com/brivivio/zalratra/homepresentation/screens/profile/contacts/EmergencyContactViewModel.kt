/*
 * Drives the emergency contacts screen by loading contacts from the fetch use case into a
 * Compose-observed UiState and turning taps into one-off UiEvents for the screen to act on. A
 * screen-presentation analytics event is tracked once, when the instance is constructed. Each tap
 * handler tracks its own analytics event first and then queues a navigation or contact action.
 * Nothing loads until the screen calls onScreenEnterOrReenter, so the state starts empty and not
 * loading.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedomain.model.EmergencyContactAnalyticsEvent
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.EmergencyContact
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchEmergencyContactsUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow

class EmergencyContactViewModel(
    private val fetchEmergencyContactsUseCase: FetchEmergencyContactsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    data class UiState(
        val contacts: List<EmergencyContact> = emptyList(),
        val isLoading: Boolean = false,
        val isError: Boolean = false
    ) {
        /**
         * Computed when each UiState is built, so every copy recomputes it. An empty contact list
         * gives false.
         */
        val areChangesPending = contacts.any { it.areChangesPending }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToAddEmergencyContact : UiEvent
        data object NavigateUp : UiEvent
        data class NavigateToEditContact(val id: String) : UiEvent
        data class StartPhoneCall(val phoneNumber: String) : UiEvent
        data class SendEmail(val emailAddress: String) : UiEvent
    }

    /**
     * Backed by Compose snapshot state, so each new copy assigned here updates its readers. Only
     * this class can replace it.
     */
    var uiState by mutableStateOf(UiState())
        private set

    /**
     * The default constructor makes a rendezvous channel, so each send suspends until the screen
     * collects. receiveAsFlow hands each event to only one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.screenPresentation)
    }

    fun onScreenEnterOrReenter() {
        // Set before launching, so the loading flag is visible while the first result is pending.
        uiState = uiState.copy(isLoading = true)
        launch {
            // Every emission updates the state, so a later emission replaces the contacts. On
            // success isError is cleared and a null list becomes empty.
            fetchEmergencyContactsUseCase().collect { operationResult ->
                operationResult
                    .onSuccess { contacts ->
                        uiState = uiState.copy(contacts = contacts.orEmpty(), isLoading = false, isError = false)
                    }
                    .onFailure { exception ->
                        trackAnalyticsActionUseCase(
                            EmergencyContactAnalyticsEvent.createInitRequestFailed(exception)
                        )
                        // Contacts from an earlier success are kept; only the flags change.
                        uiState = uiState.copy(isLoading = false, isError = true)
                    }
            }
        }
    }

    fun onAddNewContactClick() {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.addEmergencyContactButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToAddEmergencyContact)
        }
    }

    fun onEditContactClick(contactId: String?) {
        // Tracked as an edit tap even when a null id sends the user to the add flow.
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.editEmergencyContactButtonTapped)
        launch {
            if (contactId != null) {
                _uiEvent.send(UiEvent.NavigateToEditContact(contactId))
            } else {
                // Without an id, fall back to the add-contact flow
                _uiEvent.send(UiEvent.NavigateToAddEmergencyContact)
            }
        }
    }

    fun onPhoneNumberClick(phoneNumber: String) {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.phoneNumberButtonTapped)
        launch {
            _uiEvent.send(UiEvent.StartPhoneCall(phoneNumber = phoneNumber))
        }
    }

    fun onEmailClick(emailAddress: String) {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.emailButtonTapped)
        launch {
            _uiEvent.send(UiEvent.SendEmail(emailAddress = emailAddress))
        }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.backButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }
}
