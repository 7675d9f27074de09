/*
 * Declares analytics events for the EmergencyContact screen: presentation, back navigation, phone
 * and email taps, adding or editing a contact, and failure of the initial request, which carries
 * the thrown error.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object EmergencyContactAnalyticsEvent : AnalyticsEvent("EmergencyContact") {
    val screenPresentation = createScreenPresentation()
    val backButtonTapped = createUserAction("Back button tapped")
    val phoneNumberButtonTapped = createUserAction("Phone Number button tapped")
    val emailButtonTapped = createUserAction("Email button tapped")
    val addEmergencyContactButtonTapped =
        createUserAction("Add Emergency Contact button tapped")
    val editEmergencyContactButtonTapped =
        createUserAction("Edit Emergency Contact button tapped")

    /**
     * Unlike AccountDeletion's failure event, this one needs a non-null reason.
     */
    fun createInitRequestFailed(failureReason: Throwable) = createBusinessError(
        name = "Init request failed",
        failureReason
    )
}
