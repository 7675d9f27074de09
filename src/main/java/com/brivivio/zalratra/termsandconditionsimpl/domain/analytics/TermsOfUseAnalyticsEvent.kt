/*
 * Builds Terms of Use analytics events and uses the prehire flag to pick the builder. Prehire
 * users get events tied to the TermsOfUse screen in the Profile module, and other users get events
 * from the category's inherited builders. Every event carries a prehire property that matches the
 * flag.
 */
package com.brivivio.zalratra.termsandconditionsimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createPrehireProperty
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object TermsOfUseAnalyticsEvent : AnalyticsEvent("TermsOfUse") {

    private val eventPath = AnalyticsEventPath(screen = "TermsOfUse", module = "Profile")

    /**
     * Prehire users get an event tied to the TermsOfUse screen path, while other users go through
     * the inherited builder with the prehire property set to false.
     */
    fun screenPresentation(isPrehire: Boolean) = if (isPrehire) {
        createScreenPresentationEvent(eventPath, properties = createPrehireProperty(true))
    } else {
        createScreenPresentation(createPrehireProperty(false))
    }

    fun backButtonTapped(isPrehire: Boolean) = if (isPrehire) {
        createUserEvent(eventPath, "Back button tapped", createPrehireProperty(true))
    } else {
        createUserAction("Back button tapped", createPrehireProperty(false))
    }

    /**
     * The event names differ by branch: prehire users report "External link tapped" and other
     * users report "Link tapped".
     */
    fun linkTapped(isPrehire: Boolean) = if (isPrehire) {
        createUserEvent(eventPath, "External link tapped", createPrehireProperty(true))
    } else {
        createUserAction("Link tapped", createPrehireProperty(false))
    }

    /**
     * The path has no screen and only the Profile module. The event is named as a load failure,
     * the throwable is passed as the reason, and the prehire property follows the flag.
     */
    fun createSubmitFeedbackFailed(isPrehire: Boolean, failureReason: Throwable) = createBusinessErrorEvent(
        eventPath = AnalyticsEventPath(null, "Profile"),
        eventName = "Failed to load Terms Of Use",
        failureReason,
        createPrehireProperty(isPrehire),
    )
}
