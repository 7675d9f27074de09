package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * Events for the Submit.Location screen, kept apart from the "Submit" path in
 * PunchSubmitAnalyticsEvent.
 */
internal object PunchSubmitLocationAnalyticsEvent {
    private val eventPath = AnalyticsEventPath(subsession = "Submit.Location", session = "Punch")

    val closeButtonTapped = eventPath.createUserEvent(
        action = "Close button tapped",
    )

    val currentLocationButtonTapped = eventPath.createUserEvent(
        action = "Current location button tapped",
    )

    val screenPresentation = eventPath.createScreenPresentationEvent()
}
