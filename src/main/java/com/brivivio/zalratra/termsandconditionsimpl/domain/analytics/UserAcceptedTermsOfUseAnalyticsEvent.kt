/*
 * Defines two "Button tapped" analytics events for accepting Terms of Use, one for standard users
 * and one for onboarding users.
 */
package com.brivivio.zalratra.termsandconditionsimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createUserEvent

object UserAcceptedTermsOfUseAnalyticsEvent : AnalyticsEvent("UserAcceptedTermsOfUse") {
    val standardUserButtonTapped =
        createUserAction("Button tapped")

    /**
     * Unlike the standard event, this one is tied to the PrehireTermsOfUse screen in the
     * Onboarding module and is built once when the object is first initialized.
     */
    val onboardingUserButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = "PrehireTermsOfUse", module = "Onboarding"),
        eventName = "Button tapped"
    )
}
