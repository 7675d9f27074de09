/*
 * Builds analytics events for the account deletion screen. Each builder branches on isPrehire.
 * Prehire users get path-based events on AccountDeletion/Profile, and everyone else gets the
 * builders inherited from AnalyticsEvent("AccountDeletion"). Every event carries the prehire
 * property. The delete button event also records whether the entered email was valid.
 */
package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createPrehireProperty
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object AccountDeletionAnalyticsEvent : AnalyticsEvent("AccountDeletion") {
    private val eventPath = AnalyticsEventPath("AccountDeletion", "Profile")

    /**
     * For example, screenPresentation(true) builds a path-based presentation event carrying the
     * prehire property for true. A false flag uses the inherited builder with the property for
     * false.
     */
    fun screenPresentation(isPrehire: Boolean) = if (isPrehire) {
        createScreenPresentationEvent(
            eventPath = eventPath,
            properties = createPrehireProperty(isPrehire),
        )
    } else {
        createScreenPresentation(createPrehireProperty(isPrehire))
    }

    fun backButtonTapped(isPrehire: Boolean) = if (isPrehire) {
        createUserEvent(
            eventPath = eventPath,
            eventName = "Back button tapped",
            properties = createPrehireProperty(isPrehire),
        )
    } else {
        createUserAction(
            actionName = "Back button tapped",
            properties = createPrehireProperty(isPrehire),
        )
    }

    fun privacyPolicyButtonTapped(isPrehire: Boolean) = if (isPrehire) {
        createUserEvent(
            eventPath = eventPath,
            eventName = "Privacy Policy button tapped",
            properties = createPrehireProperty(isPrehire),
        )
    } else {
        createUserAction(
            actionName = "Privacy Policy button tapped",
            properties = createPrehireProperty(isPrehire),
        )
    }

    /**
     * The two branches log different names and paths. The prehire branch uses a path with a null
     * first part under Profile, not eventPath, and names the error "Failed to send account
     * deletion request". The other branch names it "Request failed". A null failureReason is
     * passed through unchanged to either builder.
     */
    fun createRequestFailed(isPrehire: Boolean, failureReason: Throwable?) = if (isPrehire) {
        createBusinessErrorEvent(
            eventPath = AnalyticsEventPath(null, "Profile"),
            eventName = "Failed to send account deletion request",
            failureReason = failureReason,
            properties = createPrehireProperty(isPrehire),
        )
    } else {
        createBusinessError(
            name = "Request failed",
            failureReason = failureReason,
            properties = createPrehireProperty(isPrehire),
        )
    }

    /**
     * The email check result is added to the prehire property as an "IsValidEmail" entry, stored
     * as the string "true" or "false". Both branches add the same extra entry.
     */
    fun createDeleteAccountButtonTapped(isEmailValid: Boolean, isPrehire: Boolean) = if (isPrehire) {
        createUserEvent(
            eventPath = eventPath,
            eventName = "Delete Account button tapped",
            properties = createPrehireProperty(isPrehire) + ("IsValidEmail" to isEmailValid.toString()),
        )
    } else {
        createUserAction(
            actionName = "Delete Account button tapped",
            properties = createPrehireProperty(isPrehire) + ("IsValidEmail" to isEmailValid.toString()),
        )
    }
}
