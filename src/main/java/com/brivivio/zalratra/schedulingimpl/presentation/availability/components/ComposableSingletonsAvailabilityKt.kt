package com.brivivio.zalratra.schedulingimpl.presentation.availability.components

import androidx.compose.runtime.Composable

/**
 * Holds static instances of Composable lambdas.
 *
 * This object is specifically for holding singleton Composable lambdas, providing a way to
 * avoid recreating the same lambda multiple times when it doesn't depend on composition parameters,
 * thereby minimizing recompositions.
 */
internal object `ComposableSingletons$AvailabilityKt` {
    /**
     * Ignores its Boolean argument and draws fixed preview data with a no-op callback, so one
     * shared instance is enough.
     */
    internal val `lambda$180203188`: @Composable (Boolean) -> Unit =
        { _ ->
            Availability(
                PreviewData.availability,
                {},
            )
        }
}
