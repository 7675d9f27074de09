/*
 * Collects the event flow until the calling scope is cancelled and hands each event to an
 * EventCollector.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.eventObservingEffect(
    source: Flow<PctyUiEvent>,
    navigator: OnboardingScreenNavigator,
    snackbarHostState: SnackbarHostState,
    genericErrorMessage: String
) {
    // Passing this scope makes every handler launched by the collector a child of it, so the
    // handlers are cancelled along with it.
    source.collect(EventCollector(this, navigator, snackbarHostState, genericErrorMessage))
}
