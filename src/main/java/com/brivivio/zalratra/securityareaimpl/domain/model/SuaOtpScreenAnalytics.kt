/*
 * Holds the analytics events for the SuaScreen.Otp screen: a presentation event plus submit,
 * resend, close and back taps. Each is built once, when the object is first accessed, and all
 * share the path of that screen name and "SUA". Callers therefore reuse the same event instances
 * rather than creating new ones.
 */
package com.brivivio.zalratra.securityareaimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object SuaOtpScreenAnalytics {
    val screenPresentation =
        createScreenPresentationEvent(AnalyticsEventPath(SuaScreen.Otp.screenName, "SUA"))

    val submitButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(SuaScreen.Otp.screenName, "SUA"),
            eventName = "Submit button tapped",
        )

    val resendButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(SuaScreen.Otp.screenName, "SUA"),
            eventName = "Resend Code button tapped",
        )

    val closeButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(SuaScreen.Otp.screenName, "SUA"),
            eventName = "Close button tapped",
        )

    val backButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(SuaScreen.Otp.screenName, "SUA"),
            eventName = "Back button tapped",
        )
}
