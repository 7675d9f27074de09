/*
 * Holds the only two analytics events for the punch flow's photo prompt screen, presentation and
 * close. Both are fixed values built from one shared path and carry no properties.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object PunchFlowPhotoPromptAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.PhotoPrompt",
        module = "Punch",
    )

    val closeButtonTapped = createUserEvent(eventPath, "Close button tapped")

    val screenPresentation = createScreenPresentationEvent(eventPath)
}
