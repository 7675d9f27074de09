/*
 * Holds one cached composable lambda that shows PctyProfileAppUpdateCallout forced visible, with
 * an update click handler that does nothing, so tapping update has no effect here.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$PctyProfileAppUpdateCalloutKt` {
    internal val `lambda$-463313251`: @Composable () -> Unit = composableLambdaInstance(
        key = -463313251,
        tracked = false,
        block = @Composable {
            PctyProfileAppUpdateCallout(
                isVisible = true,
                onUpdateClick = {},
            )
        },
    ) as @Composable () -> Unit
}
