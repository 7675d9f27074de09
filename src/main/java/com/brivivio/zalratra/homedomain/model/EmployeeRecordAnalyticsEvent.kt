/*
 * Declares analytics events for the EmployeeRecord screen: its presentation and back-button tap.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object EmployeeRecordAnalyticsEvent : AnalyticsEvent("EmployeeRecord") {
    val backButtonTapped = createUserAction("Back button tapped")
    val screenPresentation = createScreenPresentation()
}
