/*
 * Holds the Login-category analytics user action logged when the Accept Terms of Use button is
 * tapped.
 */
package com.brivivio.zalratra.termsandconditionsimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object LoginTermsAndConditionsAnalyticsEvent : AnalyticsEvent("Login") {
    val acceptTermsOfUseButtonTapped = createUserAction("Mobile ToU-  Accept Terms of Use button tapped")
}
