/*
 * Maps a phone-screen event to the matching navigation callback.
 */
package com.brivivio.zalratra.loginpresentation.registration

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

internal fun handlePhoneUiEvent(
    event: PctyUiEvent,
    navigateToPhoneVerification: (displayNumber: String, verificationId: Int) -> Unit,
    popUpToLogin: () -> Unit,
) {
    // The cast assumes every event is a PhoneViewModel.UiEvent; any other PctyUiEvent throws
    // ClassCastException.
    when (val uiEvent = event as PhoneViewModel.UiEvent) {
        is PhoneViewModel.UiEvent.NavigateToVerificationScreen ->
            navigateToPhoneVerification(uiEvent.displayNumber, uiEvent.verificationId)

        is PhoneViewModel.UiEvent.ExitRegistrationFlow ->
            popUpToLogin()
    }
}
