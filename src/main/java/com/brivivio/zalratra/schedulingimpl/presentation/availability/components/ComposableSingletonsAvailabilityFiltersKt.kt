package com.brivivio.zalratra.schedulingimpl.presentation.availability.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyQuickFiltersBar
import com.brivivio.zalratra.schedulingimpl.presentation.availability.AvailabilityStateHandler

/**
 * Holds static instances of Composable lambdas.
 *
 * This object is specifically for holding singleton Composable lambdas, providing a way to
 * avoid recreating the same lambda multiple times when it doesn't depend on composition parameters,
 * thereby minimizing recompositions.
 */
internal object `ComposableSingletons$AvailabilityFiltersKt` {
    /**
     * Ignores its Boolean argument and draws the bar with the default filters and a no-op handler,
     * so it reads no state and one shared instance serves every call.
     */
    internal val `lambda$-1722438697`: @Composable (Boolean) -> Unit = { _ ->
        PctyQuickFiltersBar(
            AvailabilityStateHandler.defaultFilters,
            {},
        )
    }
}
