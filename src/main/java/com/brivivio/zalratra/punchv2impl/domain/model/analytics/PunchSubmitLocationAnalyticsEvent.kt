/*
 * Holds the two user events of the punch location screen, each tagged with the "Submit.Location"
 * screen in "Punch".
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

internal object PunchSubmitLocationAnalyticsEvent : PunchAnalyticsV2Tracker(screen = "Submit.Location") {
    val closeButtonTapped = createUserEvent("Close button tapped")

    val currentLocationButtonTapped = createUserEvent("Current location button tapped")
}
