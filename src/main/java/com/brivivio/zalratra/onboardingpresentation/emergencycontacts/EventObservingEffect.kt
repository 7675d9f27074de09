/*
 * Collects a flow of UI events only while the lifecycle is at least STARTED, and routes each one
 * through an EventCollector bound to the current collection scope. When the lifecycle drops below
 * STARTED, collection and any handlers it launched are cancelled; a fresh collector starts on the
 * next start.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.flow.Flow

/**
 * Performs [PctyUiEvent]s within a lifecycle.
 */
suspend fun eventObservingEffect(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    navigator: OnboardingScreenNavigator,
    snackbarHostState: SnackbarHostState,
    deleteContactErrorMessage: String,
    genericErrorMessage: String
) {
    // repeatOnLifecycle stays suspended until the lifecycle is destroyed, so the caller is
    // suspended for that whole time.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        source.collect(
            EventCollector(
                scope = this,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                deleteContactErrorMessage = deleteContactErrorMessage,
                genericErrorMessage = genericErrorMessage
            )
        )
    }
}
