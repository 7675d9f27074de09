/*
 * Groups the background-session analytics actions under one event name. Each action is created
 * once, when the object is first used.
 */
package com.brivivio.zalratra.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object AppInTheBackgroundAnalyticsEvent : AnalyticsEvent("AppInTheBackground.SessionTimeOut") {
    val appInTheBackground = createUserAction("App moved to background")
    val sessionTimedOut = createUserAction("Session timed out")
    val tokenRefreshed = createUserAction("Token was refreshed")

}
