/*
 * Collects the UI event flow only while the lifecycle is at least STARTED. Each event is routed
 * through a UiEventCollector, which hands it to UiEventHandler. A caller runs observe from a
 * coroutine.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.flow.Flow

internal class UiEventObserver(
    private val lifecycle: Lifecycle,
    private val source: Flow<PctyUiEvent>,
    private val navigator: ScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
) {
    suspend fun observe() {
        // When the lifecycle falls below STARTED, collection is cancelled. When it reaches STARTED
        // again, collection restarts with a new collector bound to the new block scope. The call
        // suspends until the lifecycle is destroyed.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            source.collect(
                collector = UiEventCollector(
                    scope = this,
                    navigator = navigator,
                    snackbarHostState = snackbarHostState,
                ),
            )
        }
    }
}
