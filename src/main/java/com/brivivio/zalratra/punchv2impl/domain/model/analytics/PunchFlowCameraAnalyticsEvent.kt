/*
 * Defines the analytics actions for the punch flow's camera step: three button-tap user events and
 * one screen-presentation event. Each is created once, when the object is initialized, and then
 * reused.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

/**
 * Camera-step analytics actions; all share the "PunchFlow.Camera" screen under the "Punch"
 * module, so reports group them together.
 */
internal object PunchFlowCameraAnalyticsEvent {

    /**
     * Every event below shares this path, so changing it moves all four to a different screen or
     * module in reports.
     */
    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.Camera",
        module = "Punch",
    )

    val takePhotoButtonTapped: AnalyticsAction = createUserEvent(
        eventPath = eventPath,
        eventName = "Take photo button tapped",
    )

    val retakeButtonTapped: AnalyticsAction = createUserEvent(
        eventPath = eventPath,
        eventName = "Retake photo button tapped",
    )

    val usePhotoButtonTapped: AnalyticsAction = createUserEvent(
        eventPath = eventPath,
        eventName = "Use photo button tapped",
    )

    val screenPresentation: AnalyticsAction = createScreenPresentationEvent(
        eventPath = eventPath,
    )
}
