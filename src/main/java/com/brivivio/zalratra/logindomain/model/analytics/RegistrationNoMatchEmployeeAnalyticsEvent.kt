/*
 * Fixed analytics values for the registration screen shown when no employee matches, created once
 * under "Registration.NoMatchEmployee".
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object RegistrationNoMatchEmployeeAnalyticsEvent : AnalyticsEvent("Registration.NoMatchEmployee") {
    val screenPresentation = createScreenPresentation()

    val closeButtonTapped = createCloseButtonTappedUserAction()
}
