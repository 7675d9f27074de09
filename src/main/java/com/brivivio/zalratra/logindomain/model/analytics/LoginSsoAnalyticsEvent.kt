/*
 * Provides the screen presentation and close button actions for the SSO login screen, named
 * "Login.SSO".
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object LoginSsoAnalyticsEvent : AnalyticsEvent(name = "Login.SSO") {

    val screenPresentation: AnalyticsAction = createScreenPresentation()
    val closeButtonTapped: AnalyticsAction = createCloseButtonTappedUserAction()
}
