/*
 * Singleton analytics event named ConnectivityStatus that defines two business actions, one for
 * going offline and one for coming back online.
 */
package com.brivivio.zalratra.coredomain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object ConnectivityStatusAnalyticsEvent : AnalyticsEvent("ConnectivityStatus") {
    val wentOffline: AnalyticsAction = createBusinessAction("Went offline")
    val wentOnline: AnalyticsAction = createBusinessAction("Went online")
}
