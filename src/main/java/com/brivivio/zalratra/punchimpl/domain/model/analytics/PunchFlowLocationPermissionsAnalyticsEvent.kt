/*
 * Holds the analytics events for the punch flow's location permissions screen: presentation,
 * close, enabling location services and going to settings. Every event is a fixed value built from
 * one shared path. The two property names end in Click, although their event names say tapped.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object PunchFlowLocationPermissionsAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.LocationPermissions",
        module = "Punch",
    )

    val closeButtonTapped = createUserEvent(eventPath, "Close button tapped")

    val enableLocationServicesButtonClick =
        createUserEvent(eventPath, "Enable location services button tapped")

    val goToSettingsButtonClick =
        createUserEvent(eventPath, "Go to settings button tapped")

    val screenPresentation = createScreenPresentationEvent(eventPath)
}
