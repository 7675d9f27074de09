/*
 * Builds the business event sent when a punch is submitted offline. Its path uses the screen name
 * Offline rather than a punch flow step, and the reason string is passed through unchanged under
 * OfflineReason.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessEvent

object PunchOfflineAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "Offline",
        module = "Punch",
    )

    fun createOfflinePunchSubmitted(offlineReason: String) = createBusinessEvent(
        eventPath = eventPath,
        eventName = "Offline punch submitted",
        properties = mapOf("OfflineReason" to offlineReason),
    )
}
