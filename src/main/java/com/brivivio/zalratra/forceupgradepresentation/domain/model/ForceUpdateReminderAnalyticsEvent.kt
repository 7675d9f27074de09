/*
 * Defines the analytics event for the force-update reminder screen, with screen presentation plus
 * user actions for tapping update and skip.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

internal object ForceUpdateReminderAnalyticsEvent : AnalyticsEvent("ForceUpdateReminder") {

    val updateButtonTapped: AnalyticsAction = createUserAction("Update button tapped")
    /**
     * Only the reminder event has a skip action.
     */
    val skipButtonTapped: AnalyticsAction = createUserAction("Skip button tapped")
    val screenPresentation: AnalyticsAction = createScreenPresentation()

}
