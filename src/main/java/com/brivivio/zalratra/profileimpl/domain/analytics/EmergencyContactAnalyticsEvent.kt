/*
 * Defines the events for the emergency contact screen. The screen view and button actions are
 * prebuilt values built once when the object initializes. Only the init failure is created per
 * call, so that it can carry its Throwable.
 */
package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object EmergencyContactAnalyticsEvent : AnalyticsEvent("EmergencyContact") {
    val screenPresentation = createScreenPresentation()
    val backButtonTapped = createUserAction(actionName = "Back button tapped")
    val phoneNumberButtonTapped = createUserAction(actionName = "Phone Number button tapped")
    val emailButtonTapped = createUserAction(actionName = "Email button tapped")
    val addEmergencyContactButtonTapped = createUserAction(actionName = "Add Emergency Contact button tapped")
    val editEmergencyContactButtonTapped = createUserAction(actionName = "Edit Emergency Contact button tapped")

    /**
     * Wraps a failed initial load as a business error called "Init request failed".
     */
    fun createInitRequestFailed(failureReason: Throwable) = createBusinessError(
        name = "Init request failed",
        failureReason = failureReason,
    )
}
