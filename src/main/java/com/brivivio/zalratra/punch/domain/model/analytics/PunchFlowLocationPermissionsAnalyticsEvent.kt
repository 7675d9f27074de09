/*
 * Holds the analytics actions for the location permissions screen: closing it, asking to enable
 * location services, opening settings, and the screen being shown.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchFlowLocationPermissionsAnalyticsEvent : AnalyticsEvent("PunchFlow.LocationPermissions") {

    val closeButtonTapped = createCloseButtonTappedUserAction()

    val enableLocationServicesButtonClick = createUserAction("Enable location services button tapped")

    val goToSettingsButtonClick = createUserAction("Go to settings button tapped")

    val screenPresentation = createScreenPresentation()
}
