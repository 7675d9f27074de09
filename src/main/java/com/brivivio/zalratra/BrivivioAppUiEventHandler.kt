/*
 * Turns each app UI event into an action. The three navigation events go to the app state's screen
 * navigator. The credential event asks the credential manager to save the username, the password
 * and the autofill credentials against the hosting activity.
 */
package com.brivivio.zalratra

import android.content.Context
import com.brivivio.zalratra.obdavia.destinations.ObdaviaProfileScreenDestination
import com.brivivio.zalratra.authenticationapi.domain.usecase.CredentialManagerUseCase
import com.brivivio.zalratra.corepresentation.findActivity
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.ProfileScreenDestination

/** Handles one [BrivivioAppViewModel.UiEvent]; `collectUiEvents` delegates here. */
internal suspend fun handleBrivivioUiEvent(
    event: PctyUiEvent,
    appState: BrivivioAppState,
    context: Context,
    credentialManagerUseCase: CredentialManagerUseCase,
) {
    // Only BrivivioAppViewModel.UiEvent values may arrive here; any other PctyUiEvent throws
    // ClassCastException.
    when (val uiEvent = event as BrivivioAppViewModel.UiEvent) {
        is BrivivioAppViewModel.UiEvent.NavigateToObdaviaProfile -> {
            // This is a fixed destination, and the event carries no data for it.
            appState.navigator.navigate(ObdaviaProfileScreenDestination)
        }
        is BrivivioAppViewModel.UiEvent.NavigateToPortalDestination -> {
            // Here the destination is taken from the event itself.
            appState.navigator.navigate(uiEvent.destination)
        }
        is BrivivioAppViewModel.UiEvent.NavigateToProfile -> {
            appState.navigator.navigate(ProfileScreenDestination)
        }
        is BrivivioAppViewModel.UiEvent.DisplayCredentialManager -> {
            // If no activity is found for the context, findActivity yields null and the
            // credentials are not saved, with no error raised.
            context.findActivity()?.also {
                credentialManagerUseCase
                    .saveCredentials(
                        it,
                        uiEvent.credentials.autofillCredentials,
                        uiEvent.credentials.username,
                        uiEvent.credentials.password,
                    )
            }
        }
    }
}
