/*
 * Declares the user events for the location forecasting map screen, each created once under the
 * tracker name passed to PunchAnalyticsV2Tracker.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

object PunchFlowLocationForecastingMapAnalyticsEvent : PunchAnalyticsV2Tracker("PunchFlow.LocationForecasting.Map") {

    val refreshButtonTapped = createUserEvent("Refresh location button tapped")

    val nextButtonTapped = createUserEvent("Next button tapped")

}
