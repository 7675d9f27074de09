package com.brivivio.zalratra.punchimpl.screens.punchpager

import android.content.Context
import android.content.res.Resources

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.flow.Flow

/**
 * Defines a suspending effect that observes a [Flow] of [PctyUiEvent] and
 * handles the events via the given parameters.
 */
internal suspend fun EventObservingEffect(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    resources: Resources,
    snackbarHostState: SnackbarHostState,
    navigator: ScreenNavigator,
    context: Context,
) {
    // Collection runs only while the lifecycle is at least STARTED. It is cancelled on stop and
    // restarted on the next start, and this call suspends until the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectEvents(source, resources, snackbarHostState, navigator, context)
    }
}
