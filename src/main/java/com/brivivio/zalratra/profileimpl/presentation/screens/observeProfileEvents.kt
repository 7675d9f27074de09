/*
 * Turns the profile screen's UI event stream into side effects: navigating to a destination,
 * calling openGooglePlay on the context, going up, or showing a long failure snackbar. Events are
 * collected only while the lifecycle is at least STARTED. Collection is cancelled when the
 * lifecycle drops below STARTED and restarts when it returns, and the call suspends until the
 * lifecycle is destroyed. Each event is handled in its own child coroutine.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import android.content.Context

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.openGooglePlay
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun observeProfileEvents(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    context: Context,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        source.collect {
            // Each event gets its own coroutine, so collection keeps going while a handler
            // suspends. A snackbar being shown therefore does not hold back the next event, and
            // these jobs are cancelled along with the STARTED scope.
            launch {
                // Every emitted event must be a ProfileViewModel.UiEvent, and anything else makes
                // this cast throw.
                when (val event = it as ProfileViewModel.UiEvent) {
                    is ProfileViewModel.UiEvent.NavigateToGooglePlay -> {
                        context.openGooglePlay()
                    }

                    is ProfileViewModel.UiEvent.NavigateToDestination -> {
                        navigator.navigate(event.destination)
                    }

                    is ProfileViewModel.UiEvent.NavigateWithSecurityContainer -> {
                        // The requested destination is not opened directly but carried as an
                        // argument of the security container destination.
                        val secondGate = DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(event.destination))
                        navigator.navigate(secondGate)
                    }

                    is ProfileViewModel.UiEvent.NavigateUp -> {
                        navigator.navigateUp()
                    }

                    is ProfileViewModel.UiEvent.ShowUpdateFailedError -> {
                        val errorMessage = context.getString(R.string.components_banner_error)
                        snackbarHostState.showLegacyPctySnackbar(
                            message = errorMessage,
                            type = PctyLegacySnackbarType.Failure,
                            duration = SnackbarDuration.Long,
                        )
                    }
                }
            }
        }
    }
}
