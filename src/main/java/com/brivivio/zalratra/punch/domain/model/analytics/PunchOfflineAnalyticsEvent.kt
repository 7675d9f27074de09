/*
 * Provides one business action, reported when a punch is submitted offline, which carries the
 * given reason string unchanged.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchOfflineAnalyticsEvent : AnalyticsEvent("Punch.Offline") {

    fun createOfflinePunchSubmitted(offlineReason: String) =
        createBusinessAction("Offline punch submitted", mapOf("OfflineReason" to offlineReason))
}
