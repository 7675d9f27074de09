package com.brivivio.zalratra.chatdomain.models

import com.zalratra.analyticsdomain.AnalyticsEvent

/**
 * The take-photo label repeats one in ChatDirectMessageAnalyticsEvent and is told apart only by
 * this name.
 */
object ChatDirectMessageCameraAnalyticsEvent : AnalyticsEvent("Chat.DirectMessage.Camera") {
    val takePhotoButtonTapped = createUserAction("Take photo button tapped")
    val retakeButtonTapped = createUserAction("Retake photo button tapped")
    val usePhotoButtonTapped = createUserAction("Use photo button tapped")
}
