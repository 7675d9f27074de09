/*
 * Holds the analytics events for the punch flow's location forecasting permissions screen. All
 * four events share one screen path and are fixed values created on first access to the object, so
 * none of them can carry per-call properties such as the chosen option.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object PunchFlowLocationForecastingPermissionsAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.LocationForecasting.Permissions",
        module = "Punch",
    )

    val screenPresentation = createScreenPresentationEvent(eventPath)

    val closeButtonTapped = createUserEvent(eventPath, "Close button tapped")

    val enableButtonTapped =
        createUserEvent(eventPath, "Enable Location forecasting button tapped")

    val skipButtonTapped = createUserEvent(eventPath, "Skip Location forecasting button tapped")
}
