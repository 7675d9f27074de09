/*
 * Provides the screen presentation and close button actions for the login help feedback screen,
 * named "Login.Help.Feedback".
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object LoginHelpFeedbackAnalyticsEvent : AnalyticsEvent(name = "Login.Help.Feedback") {

    val screenPresentation: AnalyticsAction = createScreenPresentation()
    val closeButtonTapped: AnalyticsAction = createCloseButtonTappedUserAction()
}
