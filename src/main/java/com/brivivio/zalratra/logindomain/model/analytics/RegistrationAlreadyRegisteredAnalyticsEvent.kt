/*
 * Singleton holding the fixed analytics values for the already-registered registration screen,
 * named "Registration.AlreadyRegistered".
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object RegistrationAlreadyRegisteredAnalyticsEvent : AnalyticsEvent("Registration.AlreadyRegistered") {
    val screenPresentation = createScreenPresentation()

    val closeButtonTapped = createCloseButtonTappedUserAction()
}
