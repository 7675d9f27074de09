/*
 * Groups the camera screen's analytics actions under one event name: taps on take photo, retake
 * and use photo, and the screen being shown.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchFlowCameraAnalyticsEvent : AnalyticsEvent("PunchFlow.Camera") {

    val takePhotoButtonTapped = createUserAction("Take photo button tapped")

    val retakeButtonTapped = createUserAction("Retake photo button tapped")

    val usePhotoButtonTapped = createUserAction("Use photo button tapped")

    val screenPresentation = createScreenPresentation()
}
