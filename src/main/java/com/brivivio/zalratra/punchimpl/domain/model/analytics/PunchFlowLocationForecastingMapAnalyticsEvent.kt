/*
 * Holds the analytics events for the punch flow's location forecasting map screen. A presentation
 * event and the refresh and next taps are each built once from the same shared path, and none of
 * them takes properties.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object PunchFlowLocationForecastingMapAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.LocationForecasting.Map",
        module = "Punch",
    )

    val screenPresentation = createScreenPresentationEvent(eventPath)

    val refreshButtonTapped = createUserEvent(eventPath, "Refresh location button tapped")

    val nextButtonTapped = createUserEvent(eventPath, "Next button tapped")
}
