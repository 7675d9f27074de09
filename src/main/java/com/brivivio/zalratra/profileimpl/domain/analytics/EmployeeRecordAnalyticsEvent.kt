/*
 * Holds two fixed events for the employee record screen, a back button action and a screen
 * presentation.
 */
package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object EmployeeRecordAnalyticsEvent : AnalyticsEvent(
    name = "EmployeeRecord",
) {
    val backButtonTapped = createUserAction(actionName = "Back button tapped")
    val screenPresentation = createScreenPresentation()
}
