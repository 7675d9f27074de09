/*
 * Fixed analytics values for identity verification during registration. They record an invalid
 * SSN, a missing SSN or a missing birthdate, plus the screen presentation and close taps.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object RegistrationVerifyIdentityAnalyticsEvent : AnalyticsEvent("Registration.VerifyIdentity") {
    val invalidSsnFilled = createBusinessAction("Invalid SSN filled")

    val noSsnFilled = createBusinessAction("No SSN filled")

    val noBirthdateFilled = createBusinessAction("No birthdate filled")

    val screenPresentation = createScreenPresentation()

    val closeButtonTapped = createCloseButtonTappedUserAction()
}
