/*
 * Singleton with the company-selection screen's analytics values under
 * "Registration.CompanySelection", each built once when the object is first used.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object RegistrationCompanySelectionAnalyticsEvent : AnalyticsEvent("Registration.CompanySelection") {
    val companyTapped = createUserAction("Company tapped")

    val screenPresentation = createScreenPresentation()

    val closeButtonTapped = createCloseButtonTappedUserAction()
}
