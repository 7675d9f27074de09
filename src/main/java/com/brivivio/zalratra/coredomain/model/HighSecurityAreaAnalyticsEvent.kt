/*
 * Declares, in one singleton, the analytics actions for the high-security area screen. They cover
 * showing and closing the screen, sign-in taps, biometric cancellation, and password or biometric
 * authorization.
 */
package com.brivivio.zalratra.coredomain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object HighSecurityAreaAnalyticsEvent : AnalyticsEvent("HighSecurityArea") {

    /**
     * Kotlin builds each property once, on first access to the object, so every caller shares the
     * same action instances.
     */
    val screenPresentation = createScreenPresentation()
    val closeButtonTapped = createCloseButtonTappedUserAction()
    val signInButtonTapped = createUserAction("Sign in button tapped")
    val biometricSignInButtonTapped = createUserAction("Biometric sign in button tapped")
    val biometricCancelled = createBusinessAction("Biometric authentication was cancelled")
    val userAuthorizedByPassword = createBusinessAction("User authorized by password")
    val userAuthorizedByBiometry = createBusinessAction("User authorized by biometry")
    val signInWithSsoButtonTapped = createUserAction("Sign in with SSO button tapped")

    /**
     * Both overloads record the same "Authorization failed" error, taking either an optional text
     * reason or a caught Throwable.
     */
    fun createAuthorizationFailed(failureReason: String?): AnalyticsAction =
        createBusinessError("Authorization failed", failureReason)

    fun createAuthorizationFailed(failureReason: Throwable): AnalyticsAction =
        createBusinessError("Authorization failed", failureReason)
}
