package com.brivivio.zalratra.corepresentation.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Hands each event of [eventFlow] to [onEvent] while the screen is at least started. Collection
 * stops when the screen drops below started and starts again when it comes back; a new flow
 * instance restarts it.
 */
@Composable
fun <T> EventObservingEffect(
    eventFlow: Flow<T>,
    onEvent: suspend (T) -> Unit,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(eventFlow) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            eventFlow.collect { onEvent(it) }
        }
    }
}
