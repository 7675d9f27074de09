/*
 * Holds the analytics events for the punch flow's location processing screen, namely presentation
 * plus close and retry taps. Each is built once from the same shared path and carries no
 * properties.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object PunchFlowLocationProcessingAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.LocationProcessing",
        module = "Punch",
    )

    val closeButtonTapped = createUserEvent(eventPath, "Close button tapped")

    val retryButtonTapped = createUserEvent(eventPath, "Retry button tapped")

    val screenPresentation = createScreenPresentationEvent(eventPath)
}
