/*
 * Defines the analytics events for the default company switcher screen: one screen-presentation
 * event plus three tap events, all built from a single event path.
 */
package com.brivivio.zalratra.accountswitchimpl.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

internal object AccountSwitchDefaultAnalytics {
    /**
     * Every event below derives from this path, so editing module or screen renames all of them.
     */
    private val eventPath = AnalyticsEventPath(
        module = "Default",
        screen = "CompanySwitcher"
    )

    val screenPresentation = createScreenPresentationEvent(eventPath)
    val searchTapped = createUserEvent(eventPath, eventName = "Search tapped")
    val bannerCloseTapped = createUserEvent(eventPath, eventName = "Banner close tapped")
    val selectTapped = createUserEvent(eventPath, eventName = "Select tapped")

}
