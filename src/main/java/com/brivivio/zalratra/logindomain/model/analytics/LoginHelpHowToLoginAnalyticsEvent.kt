/*
 * Provides the screen presentation and close button actions for the how-to-log-in help screen,
 * named "Login.Help.HowToLogin".
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object LoginHelpHowToLoginAnalyticsEvent : AnalyticsEvent(name = "Login.Help.HowToLogin") {

    val screenPresentation: AnalyticsAction = createScreenPresentation()
    val closeButtonTapped: AnalyticsAction = createCloseButtonTappedUserAction()
}
