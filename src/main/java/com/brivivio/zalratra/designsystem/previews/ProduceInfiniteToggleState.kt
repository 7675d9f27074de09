package com.brivivio.zalratra.designsystem.previews

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Produces a reference to a state which toggles between the provided states on a given [interval], intended to be used by a Preview.
 */
@Composable
fun <T> produceInfiniteToggleState(states: List<T>, interval: Duration = 1.seconds): State<T> {
    // Throws NoSuchElementException on an empty list. The first element is shown at once as the
    // initial value.
    val first = states.first()
    val producer: suspend ProduceStateScope<T>.() -> Unit = remember(interval, states) {
        {
            // Index 0 is already shown as the initial value, so cycling continues from 1. With
            // three states the order is 0, 1, 2, 0, 1, …
            var i = 1
            // The initial value is held for a full interval before the first change.
            // Sub-millisecond parts of the interval are dropped.
            delay(interval.inWholeMilliseconds)
            while (true) {
                value = states[i % states.size]
                // Wrapping keeps i below states.size, so it never overflows however long the
                // preview runs.
                i = (i + 1) % states.size
                delay(interval.inWholeMilliseconds)
            }
        }
    }
    return produceState(first, producer)
}
