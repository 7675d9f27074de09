/*
 * Declares the analytics events for the camera screen under the name Portal.Camera. There are
 * three user actions for the photo buttons and one screen presentation event.
 */
package com.brivivio.zalratra.portalsdata

import com.zalratra.analyticsdomain.AnalyticsEvent

object PortalCameraAnalyticsEvent : AnalyticsEvent(name = "Portal.Camera") {
    val takePhotoButtonTapped = createUserAction("Take photo button tapped")
    val retakeButtonTapped = createUserAction("Retake photo button tapped")
    val usePhotoButtonTapped = createUserAction("Use photo button tapped")
    val screenPresentation = createScreenPresentation()
}
