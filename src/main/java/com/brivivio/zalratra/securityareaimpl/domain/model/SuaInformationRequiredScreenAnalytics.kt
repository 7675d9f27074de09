package com.brivivio.zalratra.securityareaimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * These events report under the UpdateContactInformation screen name, not under this object's
 * name.
 */
object SuaInformationRequiredScreenAnalytics {
    val screenPresentation =
        createScreenPresentationEvent(AnalyticsEventPath(SuaScreen.UpdateContactInformation.screenName, "SUA"))
    val closeButtonTapped =
        createUserEvent(
            analyticsEventPath = AnalyticsEventPath(SuaScreen.UpdateContactInformation.screenName, "SUA"),
            action = "Close button tapped",
        )

    val backButtonTapped =
        createUserEvent(
            analyticsEventPath = AnalyticsEventPath(SuaScreen.UpdateContactInformation.screenName, "SUA"),
            action = "Back button tapped",
        )
}
