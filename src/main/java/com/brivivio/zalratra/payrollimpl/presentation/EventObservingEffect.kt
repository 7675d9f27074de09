/*
 * Passes each UI event from a flow to handleUiEvent, along with both navigators, the snackbar host
 * and the context. Events are collected only while the lifecycle is at least STARTED. Dropping
 * below that state cancels the collector and any handlers still running in its scope.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun Lifecycle.observeEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<Boolean>,
    snackbarHostState: SnackbarHostState,
    context: Context,
) {
    // Suspends until the lifecycle is destroyed, starting a new collect each time it returns to
    // STARTED.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        source.collect { event ->
            // Each event is handled in its own coroutine so collection is never blocked.
            launch {
                event.handleUiEvent(
                    navigator = navigator,
                    resultNavigator = resultNavigator,
                    snackbarHostState = snackbarHostState,
                    context = context,
                )
            }
        }
    }
}
