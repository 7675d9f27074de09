/*
 * Declares the user events of the location forecasting permissions screen. Each createUserEvent
 * call runs once when the object initialises, and the resulting values are reused for every tap.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

object PunchFlowLocationForecastingPermissionsAnalyticsEvent : PunchAnalyticsV2Tracker("PunchFlow.LocationForecasting.Permissions") {

    val closeButtonTapped = createUserEvent("Close button tapped")

    val enableButtonTapped = createUserEvent("Enable Location forecasting button tapped")

    val skipButtonTapped = createUserEvent("Skip Location forecasting button tapped")

}
