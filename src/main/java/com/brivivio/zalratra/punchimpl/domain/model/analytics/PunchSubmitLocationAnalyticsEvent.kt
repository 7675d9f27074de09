/*
 * Holds the analytics events for the punch Submit.Location screen: close and current-location taps
 * plus its presentation event, all built on one shared path.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

internal object PunchSubmitLocationAnalyticsEvent {
    /**
     * Screen name Submit.Location sits beside the Submit screen used by PunchSubmitAnalyticsEvent.
     */
    private val eventPath = AnalyticsEventPath(screen = "Submit.Location", module = "Punch")

    val closeButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Close button tapped",
    )

    val currentLocationButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Current location button tapped",
    )

    val screenPresentation = createScreenPresentationEvent(eventPath)
}
