/*
 * Holds one Compose lambda that renders PctyItemSwipeBackground with fixed arguments.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.runtime.Composable

object PctyItemSwipeBackgroundSingletons {
    /**
     * Passes StartToEnd with the Default dismiss value and an empty trailing lambda.
     */
    internal val lambda317015505: @Composable () -> Unit =
    {
        PctyItemSwipeBackground(DismissDirection.StartToEnd, DismissValue.Default) { }
    }
}
