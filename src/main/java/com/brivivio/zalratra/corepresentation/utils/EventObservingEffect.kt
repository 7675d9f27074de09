package com.brivivio.zalratra.corepresentation.utils

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect as ComponentsEventObservingEffect
import kotlinx.coroutines.flow.Flow

/**
 * Hands each event of [eventFlow] to [onEvent] while the screen is at least started, through the
 * components package's EventObservingEffect: collection stops when the screen drops below started
 * and starts again when it comes back; a new flow instance restarts it.
 */
@Composable
fun <T> EventObservingEffect(
    eventFlow: Flow<T>,
    onEvent: suspend (T) -> Unit,
) {
    ComponentsEventObservingEffect(source = eventFlow, block = onEvent)
}
