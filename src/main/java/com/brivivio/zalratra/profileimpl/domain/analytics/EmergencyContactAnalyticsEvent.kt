package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

/**
 * Fixed events are vals built once per object. Only the failure event is a function, because it
 * carries the Throwable passed in at each call.
 */
object EmergencyContactAnalyticsEvent : AnalyticsEvent("EmergencyContact") {
    val screenPresentation = createScreenPresentation()
    val backButtonTapped = createUserAction(name = "Back button tapped")
    val phoneNumberButtonTapped = createUserAction(name = "Phone Number button tapped")
    val emailButtonTapped = createUserAction(name = "Email button tapped")
    val addEmergencyContactButtonTapped = createUserAction(name = "Add Emergency Contact button tapped")
    val editEmergencyContactButtonTapped = createUserAction(name = "Edit Emergency Contact button tapped")

    fun createInitRequestFailed(failureReason: Throwable) = createBusinessError(
        name = "Init request failed",
        failureReason = failureReason,
    )
}
