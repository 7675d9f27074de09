/*
 * Singleton ImpressionDetails analytics event holding screen-presentation and close-button-tapped
 * events, each created once when the object initializes.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object ImpressionDetailsAnalyticsEvent : AnalyticsEvent("ImpressionDetails") {
    val screenPresentation = createScreenPresentation()
    val closeButtonTapped = createCloseButtonTappedUserAction()
}
