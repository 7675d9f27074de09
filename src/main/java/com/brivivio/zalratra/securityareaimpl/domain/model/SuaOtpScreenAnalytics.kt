package com.brivivio.zalratra.securityareaimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * All events here use the Otp screen name. Each action string is the value sent for that event, so
 * editing one changes what gets reported.
 */
object SuaOtpScreenAnalytics {
    val screenPresentation =
        createScreenPresentationEvent(AnalyticsEventPath(SuaScreen.Otp.screenName, "SUA"))

    val submitButtonTapped =
        createUserEvent(
            analyticsEventPath = AnalyticsEventPath(SuaScreen.Otp.screenName, "SUA"),
            action = "Submit button tapped",
        )

    val resendButtonTapped =
        createUserEvent(
            analyticsEventPath = AnalyticsEventPath(SuaScreen.Otp.screenName, "SUA"),
            action = "Resend Code button tapped",
        )

    val closeButtonTapped =
        createUserEvent(
            analyticsEventPath = AnalyticsEventPath(SuaScreen.Otp.screenName, "SUA"),
            action = "Close button tapped",
        )

    val backButtonTapped =
        createUserEvent(
            analyticsEventPath = AnalyticsEventPath(SuaScreen.Otp.screenName, "SUA"),
            action = "Back button tapped",
        )
}
