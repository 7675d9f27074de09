/*
 * Lists the three user actions of the direct-message camera screen, grouped under
 * "Chat.DirectMessage.Camera", a name that extends the direct-message event name.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object ChatDirectMessageCameraAnalyticsEvent: AnalyticsEvent("Chat.DirectMessage.Camera") {

    val takePhotoButtonTapped = createUserAction("Take photo button tapped")
    val retakeButtonTapped = createUserAction("Retake photo button tapped")
    val usePhotoButtonTapped = createUserAction("Use photo button tapped")
}
