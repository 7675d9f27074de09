/*
 * Defines the analytics events for the Select variant of the company switcher: a
 * screen-presentation event and tap events for closing, searching, and picking a company set,
 * default company, company or account.
 */
package com.brivivio.zalratra.accountswitchimpl.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

internal object AccountSwitchSelectAnalytics {
    /**
     * The screen name matches the default switcher's, so only the module value Select tells these
     * events apart from those.
     */
    private val eventPath = AnalyticsEventPath(
        module = "Select",
        screen = "CompanySwitcher"
    )

    val screenPresentation = createScreenPresentationEvent(eventPath)
    val closeTapped = createUserEvent(eventPath, eventName = "Close tapped")
    val searchTapped = createUserEvent(eventPath, eventName = "Search tapped")
    val companySetTapped = createUserEvent(eventPath, eventName = "Company Set tapped")
    val setAsDefaultTapped = createUserEvent(eventPath, "Set as default company selection tapped")
    val selectCompanyTapped = createUserEvent(eventPath, "Select Company tapped")
    val selectAccountTapped = createUserEvent(eventPath, "Select Account tapped")

}
