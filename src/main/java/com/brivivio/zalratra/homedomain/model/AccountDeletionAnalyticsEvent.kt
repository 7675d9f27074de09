/*
 * Declares analytics events for the AccountDeletion screen; fixed events are built once as
 * properties, while events that need data come from functions.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object AccountDeletionAnalyticsEvent : AnalyticsEvent("AccountDeletion") {
    val screenPresentation = createScreenPresentation()
    val backButtonTapped = createUserAction("Back button tapped")
    val privacyPolicyButtonTapped = createUserAction("Privacy Policy button tapped")

    /**
     * The payload carries the flag as the string "true" or "false".
     */
    fun createDeleteAccountButtonTapped(isEmailValid: Boolean) = createUserAction(
        name = "Delete Account button tapped",
        mapOf("IsValidEmail" to isEmailValid.toString())
    )

    /**
     * The reason is nullable here, so a failure with no throwable can still be logged.
     */
    fun createRequestFailed(failureReason: Throwable?) = createBusinessError(
        name = "Request failed",
        failureReason
    )
}
