/*
 * Drives the emergency contacts screen by keeping a Compose-observed UiState and sending one-off
 * navigation and action events through a channel exposed as a Flow. Contacts come from a flow
 * collected in viewModelScope from construction onward, and each emission clears the loading and
 * error flags. Entering or re-entering the screen sets loading and starts a profile fetch, whose
 * failure sets the error flag. Each click handler records its analytics action before sending its
 * event.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.contacts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profileimpl.domain.analytics.EmergencyContactAnalyticsEvent
import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact
import com.brivivio.zalratra.profileimpl.domain.usecase.GetEmergencyContactsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EmergencyContactViewModel(
    private val getEmergencyContactsUseCase: GetEmergencyContactsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val fetchUserProfileUseCase: FetchUserProfileUseCase,
) : ViewModel(), UserSessionViewModel {

    data class UiState(
        val contacts: List<EmergencyContact> = emptyList(),
        val isLoading: Boolean = false,
        val isError: Boolean = false,
    ) {
        /**
         * Evaluated when each UiState is built, so every copy recomputes it; an empty contact list
         * gives false.
         */
        val areChangesPending = contacts.any { it.areChangesPending }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToAddEmergencyContact : UiEvent
        data class NavigateToEditContact(val id: String) : UiEvent
        data object NavigateUp : UiEvent
        data class StartPhoneCall(val phoneNumber: String) : UiEvent
        data class SendEmail(val emailAddress: String) : UiEvent
    }

    /**
     * Only this class replaces the state, and each update goes through copy so untouched fields
     * carry over.
     */
    var uiState by mutableStateOf(UiState())
        private set

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * Handlers send into this channel from launch blocks rather than calling send directly.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Screen-presentation analytics fires once per ViewModel instance, not on each re-entry, and
     * contact collection starts before any profile fetch.
     */
    init {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.screenPresentation)
        collectEmergencyContacts()
    }

    fun onScreenEnterOrReenter() {
        uiState = uiState.copy(isLoading = true)
        fetchUserProfile()
    }

    fun onAddNewContactClick() {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.addEmergencyContactButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToAddEmergencyContact)
        }
    }

    /**
     * A null id falls back to the add screen, so onEditContactClick(null) emits
     * NavigateToAddEmergencyContact while still logging an edit tap.
     */
    fun onEditContactClick(contactId: String?) {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.editEmergencyContactButtonTapped)
        launch {
            if (contactId != null) {
                _uiEvent.send(UiEvent.NavigateToEditContact(contactId))
            } else {
                _uiEvent.send(UiEvent.NavigateToAddEmergencyContact)
            }
        }
    }

    fun onPhoneNumberClick(phoneNumber: String) {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.phoneNumberButtonTapped)
        launch {
            _uiEvent.send(UiEvent.StartPhoneCall(phoneNumber))
        }
    }

    fun onEmailClick(emailAddress: String) {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.emailButtonTapped)
        launch {
            _uiEvent.send(UiEvent.SendEmail(emailAddress))
        }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(EmergencyContactAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    private fun collectEmergencyContacts() {
        // A null emission becomes an empty list, and every emission resets isLoading and isError,
        // so a later emission clears an error set by fetchUserProfile.
        getEmergencyContactsUseCase.getEmergencyContacts()
            .onEach { contacts ->
                uiState = uiState.copy(
                    contacts = contacts ?: emptyList(),
                    isLoading = false,
                    isError = false
                )
            }
            .launchIn(viewModelScope)
    }

    private fun fetchUserProfile() {
        launch {
            val result = fetchUserProfileUseCase.fetchUserProfile()
            // Only failure touches state here; on success isLoading stays true until the contact
            // flow emits.
            if (result.isFailure) {
                uiState = uiState.copy(isLoading = false, isError = true)
            }
        }
    }
}
