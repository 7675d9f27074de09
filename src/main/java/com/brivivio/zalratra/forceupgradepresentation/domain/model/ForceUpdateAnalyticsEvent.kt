/*
 * Defines the analytics event for the force-update screen, with one screen-presentation action and
 * one user action for tapping update.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

internal object ForceUpdateAnalyticsEvent : AnalyticsEvent("ForceUpdate") {

    val updateButtonTapped: AnalyticsAction = createUserAction("Update button tapped")
    val screenPresentation: AnalyticsAction = createScreenPresentation()

}
