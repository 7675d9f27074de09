/*
 * Turns each collected UI event into a new coroutine on the given scope, which runs
 * handleEmergencyContactsEvent with the navigator, snackbar host and the two error messages fixed
 * at construction.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Launches events into a coroutine scope.
 */
internal class EventCollector(
    private val scope: CoroutineScope,
    private val navigator: OnboardingScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
    private val deleteContactErrorMessage: String,
    private val genericErrorMessage: String
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(event: PctyUiEvent) {
        // Launching instead of calling the handler directly lets emit return at once, so a slow
        // handler does not hold up the next event, and several handlers can run at the same time.
        scope.launch {
            handleEmergencyContactsEvent(
                event,
                navigator,
                snackbarHostState,
                deleteContactErrorMessage,
                genericErrorMessage
            )
        }
    }

}
