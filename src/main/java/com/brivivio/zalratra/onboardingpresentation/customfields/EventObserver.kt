/*
 * Connects an event flow to an EventCollector holding the snackbar host, context and navigator, so
 * each emitted event is turned into a screen effect.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class EventObserver(
    private val source: Flow<PctyUiEvent>,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val navigator: OnboardingScreenNavigator
) {

    suspend fun observe(scope: CoroutineScope) {
        // Suspends until the source completes or the caller is cancelled; effects are launched in
        // the passed scope.
        source.collect(
            EventCollector(
                scope = scope,
                snackbarHostState = snackbarHostState,
                context = context,
                navigator = navigator
            )
        )
    }
}
