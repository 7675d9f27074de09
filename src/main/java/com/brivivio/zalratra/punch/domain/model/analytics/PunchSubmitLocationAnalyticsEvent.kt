/*
 * Declares the analytics actions for the punch location screen under the event name
 * Punch.Submit.Location: close and current-location taps plus screen presentation, each built once
 * on first access.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent
import com.zalratra.analyticsdomain.model.AnalyticsAction

object PunchSubmitLocationAnalyticsEvent : AnalyticsEvent(name = "Punch.Submit.Location") {

    val closeButtonTapped: AnalyticsAction =
        createCloseButtonTappedUserAction()
    val currentLocationButtonTapped: AnalyticsAction =
        createUserAction(actionName = "Current location button tapped")
    val screenPresentation: AnalyticsAction =
        createScreenPresentation()
}
