/*
 * Analytics values for the verify-code registration screen. They cover the resend and
 * change-number taps, the resend and verification outcomes, and the screen's own presentation and
 * close values.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object RegistrationVerifyCodeAnalyticsEvent : AnalyticsEvent("Registration.VerifyCode") {
    val resendCodeButtonTapped = createUserAction("Resend code button tapped")

    val changePhoneNumberButtonTapped = createUserAction("Change phone number button tapped")

    val resendCodeSucceeded = createBusinessAction("Resend code succeeded")

    /**
     * Built on each call with the given, possibly null, throwable. The success counterparts are
     * fixed properties because they carry no data.
     */
    fun createResendCodeFailed(failureReason: Throwable?) =
        createBusinessError("Resend code failed", failureReason)

    val codeVerificationSucceeded =
        createBusinessAction("Code verification succeeded")

    fun createCodeVerificationFailed(failureReason: Throwable?) =
        createBusinessError("Code verification failed", failureReason)

    val screenPresentation = createScreenPresentation()

    val closeButtonTapped = createCloseButtonTappedUserAction()
}
