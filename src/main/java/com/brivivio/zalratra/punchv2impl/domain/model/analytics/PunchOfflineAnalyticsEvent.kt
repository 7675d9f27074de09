/*
 * Builds a business event rather than a user event for an offline punch submission, with the given
 * reason passed unchanged under OfflineReason.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

object PunchOfflineAnalyticsEvent : PunchAnalyticsV2Tracker("Offline") {

    fun createOfflinePunchSubmitted(offlineReason: String) = createBusinessEvent(
        eventName = "Offline punch submitted",
        properties = mapOf("OfflineReason" to offlineReason)
    )

}
