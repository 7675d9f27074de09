/*
 * Holds two fixed composable lambdas: one draws the emergency banner with a set message, the other
 * draws the offline banner with no arguments.
 */
package com.brivivio.zalratra.punch.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$PctyOfflinePunchBannerKt` {
    internal val lambda_1: @Composable () -> Unit =
        {
            PunchFlowEmergencyBanner(
                "I don't like sand. It's coarse and rough and irritating and it gets everywhere.",
            )
        }

    internal val lambda_2: @Composable () -> Unit =
        {
            PunchOfflineBanner()
        }
}
