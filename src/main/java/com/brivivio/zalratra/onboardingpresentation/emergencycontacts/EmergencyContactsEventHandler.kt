/*
 * Maps each emergency-contacts UiEvent to one UI action: opening the contact form, showing a
 * failure snackbar, or navigating up. The caller passes in both error texts as plain strings, so
 * this function reads no resources itself.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.emergencycontacts.EmergencyContactsViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

internal suspend fun handleEmergencyContactsEvent(
    event: PctyUiEvent,
    navigator: OnboardingScreenNavigator,
    snackbarHostState: SnackbarHostState,
    deleteContactErrorMessage: String,
    genericErrorMessage: String,
) {
    // An unchecked cast: any PctyUiEvent that is not a UiEvent throws ClassCastException here, and
    // after the cast the branches can read subtype fields such as taskId or message.
    event as UiEvent
    when (event) {
        is UiEvent.OpenContactForm -> {
            // The event's task id, contact id, editable flag and employeeContact go straight into
            // the form destination.
            navigator.navigate(
                OnboardingDestinationTo.EmergencyContactForm(
                    taskId = event.taskId,
                    contactId = event.contactId,
                    isEditable = event.isEditable,
                    employeeContact = event.employeeContact,
                ),
            )
        }

        is UiEvent.DeleteContactError -> {
            // A delete failure always shows the fixed message from the caller and reads nothing
            // from the event.
            snackbarHostState.showLegacyPctySnackbar(
                deleteContactErrorMessage,
                PctyLegacySnackbarType.Failure,
            )
        }

        is UiEvent.WaiveError -> {
            snackbarHostState.showLegacyPctySnackbar(
                event.message ?: genericErrorMessage,
                PctyLegacySnackbarType.Failure,
            )
        }

        is UiEvent.WaiveSuccess -> {
            // A successful waive leaves the screen the same way a NavigateUp event does.
            navigator.navigateUp()
        }

        is UiEvent.NavigateUp -> {
            navigator.navigateUp()
        }
    }
}
