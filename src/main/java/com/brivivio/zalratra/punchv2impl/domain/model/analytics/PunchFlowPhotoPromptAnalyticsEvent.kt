/*
 * Defines the photo-prompt screen's analytics actions, a close-button tap and a screen
 * presentation, both tagged with the same screen and module path.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

internal object PunchFlowPhotoPromptAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.PhotoPrompt",
        module = "Punch",
    )

    val closeButtonTapped: AnalyticsAction = createUserEvent(
        eventPath = eventPath,
        eventName = "Close button tapped",
    )

    /**
     * Unlike the user event, this one takes no event name, only the shared path.
     */
    val screenPresentation: AnalyticsAction = createScreenPresentationEvent(
        eventPath = eventPath,
    )
}
