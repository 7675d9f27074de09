/*
 * Declares the user events for the location permissions screen. The in-app enable action and the
 * route to system settings are separate events, each built once when the object initialises.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

object PunchFlowLocationPermissionsAnalyticsEvent : PunchAnalyticsV2Tracker("PunchFlow.LocationPermissions") {

    val closeButtonTapped = createUserEvent("Close button tapped")

    val enableLocationServicesButtonClick = createUserEvent("Enable location services button tapped")

    val goToSettingsButtonClick = createUserEvent("Go to settings button tapped")

}
