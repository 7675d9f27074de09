/*
 * Holds the analytics actions for the login help screen, named "Login.Help". There is one user
 * action for each help option and the back button, plus a screen presentation action. Each is
 * created once, when the object is first used.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object LoginHelpAnalyticsEvent : AnalyticsEvent(name = "Login.Help") {

    val forgotCompanyIdButtonTapped: AnalyticsAction = createUserAction(actionName = "Forgot company ID button tapped")
    val forgotUsernameButtonTapped: AnalyticsAction = createUserAction(actionName = "Forgot username button tapped")
    val forgotPasswordButtonTapped: AnalyticsAction = createUserAction(actionName = "Forgot password button tapped")
    val howToLogInButtonTapped: AnalyticsAction = createUserAction(actionName = "How to log in button tapped")
    val feedbackButtonTapped: AnalyticsAction = createUserAction(actionName = "Feedback button tapped")
    val backButtonTapped: AnalyticsAction = createUserAction(actionName = "Back button tapped")
    val screenPresentation: AnalyticsAction = createScreenPresentation()
}
