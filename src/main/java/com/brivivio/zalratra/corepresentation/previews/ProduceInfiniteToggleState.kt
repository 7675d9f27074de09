/*
 * Produces a Compose State that cycles through a list forever, waiting one interval before each
 * change.
 */
package com.brivivio.zalratra.corepresentation.previews

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@Composable
fun <T> produceInfiniteToggleState(states: List<T>, interval: Duration = 1.seconds): State<T> {
    val producer = remember<suspend ProduceStateScope<T>.() -> Unit>(states, interval) {
        {
            // Starts at 1 because the first element is already the initial value; with [A, B, C]
            // the value then goes B, C, A, B after each delay.
            var index = 1
            delay(interval.inWholeMilliseconds)
            while (true) {
                value = states[index % states.size]
                index = (index + 1) % states.size
                delay(interval.inWholeMilliseconds)
            }
        }
    }
    // states.first() throws on an empty list, so states must hold at least one element.
    return produceState(states.first(), producer)
}
