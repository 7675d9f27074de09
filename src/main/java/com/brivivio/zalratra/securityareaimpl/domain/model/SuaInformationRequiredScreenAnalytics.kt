/*
 * Defines the analytics events for the SuaScreen.UpdateContactInformation screen: a presentation
 * event plus close and back tap events. Each is built once, under the path of that screen name and
 * "SUA".
 */
package com.brivivio.zalratra.securityareaimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object SuaInformationRequiredScreenAnalytics {
    val screenPresentation =
        createScreenPresentationEvent(AnalyticsEventPath(SuaScreen.UpdateContactInformation.screenName, "SUA"))
    val closeButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(SuaScreen.UpdateContactInformation.screenName, "SUA"),
            eventName = "Close button tapped",
        )

    val backButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(SuaScreen.UpdateContactInformation.screenName, "SUA"),
            eventName = "Back button tapped",
        )
}
