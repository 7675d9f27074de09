/*
 * Declares analytics events for the About screen: its presentation and back-button tap.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object AboutAnalyticsEvent : AnalyticsEvent("About") {
    val backButtonTapped = createUserAction("Back button tapped")
    val screenPresentation = createScreenPresentation()
}
