/*
 * Declares the ImpressionDetails screen's analytics events: a presentation and a close-button tap.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object ImpressionDetailsAnalyticsEvent : AnalyticsEvent(name = "ImpressionDetails") {
    val screenPresentation = createScreenPresentation()
    val closeButtonTapped = createCloseButtonTappedUserAction()
}
