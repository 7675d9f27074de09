/*
 * Holds a stored composable rendering the emergency punch banner with a fixed two-sentence sample
 * message.
 */
package com.brivivio.zalratra.punchimpl.components

import androidx.compose.runtime.Composable

internal val pctyOfflinePunchBannerLambda = @Composable {
    PunchFlowEmergencyBanner(
        emergencyPunchMessage = "I don't like sand. " +
                "It's coarse and rough and irritating and it gets everywhere."
    )
}
