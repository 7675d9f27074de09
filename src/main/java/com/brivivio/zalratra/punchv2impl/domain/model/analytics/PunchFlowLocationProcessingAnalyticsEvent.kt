/*
 * Declares the close and retry tap events for the location processing screen, each created once
 * when the object initialises.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

object PunchFlowLocationProcessingAnalyticsEvent : PunchAnalyticsV2Tracker("PunchFlow.LocationProcessing") {

    val closeButtonTapped = createUserEvent("Close button tapped")

    val retryButtonTapped = createUserEvent("Retry button tapped")

}
