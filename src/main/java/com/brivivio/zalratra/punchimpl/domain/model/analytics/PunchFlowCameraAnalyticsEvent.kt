/*
 * Holds the fixed analytics actions for the punch flow camera, under "PunchFlow.Camera" and
 * "Punch". These are the take, retake and use photo taps plus the screen presentation, each built
 * once.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object PunchFlowCameraAnalyticsEvent {

    private val eventPath = AnalyticsEventPath("PunchFlow.Camera", "Punch")

    val takePhotoButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Take photo button tapped"
    )
    /**
     * The field name omits "photo", but the name that is sent is Retake photo button tapped.
     */
    val retakeButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Retake photo button tapped"
    )
    val usePhotoButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Use photo button tapped"
    )
    val screenPresentation = createScreenPresentationEvent(
        eventPath = eventPath
    )
}
