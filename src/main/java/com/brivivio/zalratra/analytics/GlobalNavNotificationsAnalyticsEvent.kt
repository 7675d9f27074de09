/*
 * Notifications button taps are reported under the GlobalNav.Alerts event name.
 */
package com.brivivio.zalratra.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object GlobalNavNotificationsAnalyticsEvent : AnalyticsEvent("GlobalNav.Alerts") {
    val buttonTapped = createUserAction("Button tapped")
}
