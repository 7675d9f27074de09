/*
 * Supplies the generic toggle producer with a true/false list, so the state starts true and then
 * alternates with false every interval.
 */
package com.brivivio.zalratra.corepresentation.previews

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@Composable
fun produceInfiniteBooleanToggleState(interval: Duration = 1.seconds): State<Boolean> {
    return produceInfiniteToggleState(
        states = listOf(true, false),
        interval = interval,
    )
}
