package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * Camera step of the punch flow. Taking, retaking and using a photo are separate fixed events, so
 * a retake shows as its own step.
 */
object PunchFlowCameraAnalyticsEvent {

    private val eventPath = AnalyticsEventPath("PunchFlow.Camera", "Punch")

    val takePhotoButtonTapped = createUserEvent(
        path = eventPath,
        task = "Take photo button tapped"
    )
    val retakeButtonTapped = createUserEvent(
        path = eventPath,
        task = "Retake photo button tapped"
    )
    val usePhotoButtonTapped = createUserEvent(
        path = eventPath,
        task = "Use photo button tapped"
    )
    val screenPresentation = createScreenPresentationEvent(
        path = eventPath
    )
}
