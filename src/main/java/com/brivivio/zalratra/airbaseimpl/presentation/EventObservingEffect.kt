/*
 * Ties event collection to a lifecycle: repeatOnLifecycle starts collecting source when the
 * lifecycle reaches STARTED, cancels it when it falls below, restarts it on the next start, and
 * suspends until the lifecycle is destroyed.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.flow.Flow

/**
 * Observes the events of [source] while this lifecycle is at least [Lifecycle.State.STARTED].
 */
suspend fun Lifecycle.observeEventsInLifecycle(
    source: Flow<Any>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    screenNavigator: ScreenNavigator,
) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        source.observeEvents(snackbarHostState, context, screenNavigator)
    }
}
