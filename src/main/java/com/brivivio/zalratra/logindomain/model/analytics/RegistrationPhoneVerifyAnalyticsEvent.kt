/*
 * Analytics values for the phone-verification registration screen. The fixed actions are
 * properties built once, and the SMS failure is built anew on each call.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object RegistrationPhoneVerifyAnalyticsEvent : AnalyticsEvent("Registration.PhoneVerify") {
    val invalidNumberFilled = createBusinessAction("Invalid number filled")

    /**
     * The failure reason is nullable here, unlike in registrationFailed.
     */
    fun createSmsVerificationFailed(failureReason: Throwable?) =
        createBusinessError("SMS verification failed", failureReason)

    val screenPresentation = createScreenPresentation()

    val closeButtonTapped = createCloseButtonTappedUserAction()
}
