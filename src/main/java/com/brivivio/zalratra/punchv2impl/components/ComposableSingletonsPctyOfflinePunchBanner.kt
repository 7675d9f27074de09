/*
 * Holds one lambda that renders the emergency banner with a fixed sample message, for showing the
 * banner without live data.
 */
package com.brivivio.zalratra.punchv2impl.components

import androidx.compose.runtime.Composable

/**
 * Internal [ComposableSingletons] cache for [PctyOfflinePunchBanner].
 */
internal object ComposableSingletonsPctyOfflinePunchBannerKt {
  val emergencyBanner: @Composable () -> Unit = @Composable {
    PunchFlowEmergencyBanner(
      content = "I don't like sand. It's coarse and rough and irritating and it gets everywhere."
    )
  }
}
