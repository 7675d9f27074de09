package com.brivivio.zalratra.designsystem.previews

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Produces a toggleable boolean state, intended to be used with a Preview.  The boolean value will update on an interval.
 */
@Composable
fun produceInfiniteBooleanToggleState(duration: Duration = 1.seconds): State<Boolean> {
    // Starts at true, switches to false after one duration, then alternates for as long as the
    // preview is composed.
    return produceInfiniteToggleState(listOf(true, false), duration)
}
