/*
 * Defines the analytics events for the punch Submit screen as one shared object built on
 * PunchAnalyticsV2Tracker. Plain calls such as createUserEvent(name) go to the inherited members,
 * which tag each event with the "Submit" screen in the "Punch" module. Calls that pass eventPath
 * by name can't use those members, so they go to the imported builders, and the location
 * forecasting events carry their own path. Fixed events are created once as properties, while
 * events with properties are built again by a function on each call.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.punchv2.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

internal object PunchSubmitAnalyticsEvent : PunchAnalyticsV2Tracker(screen = "Submit") {
    /**
     * Sent as PreciseLocation when the precise-location flag is null, so that property is never
     * empty.
     */
    private const val NOT_DETERMINED = "not-determined"

    val selectPunchTypeButtonTapped = createUserEvent("Select punch type button tapped")

    val locationMapTapped = createUserEvent("Location map tapped")

    val viewErrorsButtonTapped = createUserEvent("View errors button tapped")

    val viewAllActivityButtonTapped = createUserEvent("View all activity button tapped")

    /**
     * Recorded as a business error with no failureReason, because the inherited member defaults it
     * to null.
     */
    val locationMocked = createBusinessErrorEvent("Location mocked")

    val retryConnectionButtonTapped = createUserEvent("Retry connection button tapped")

    /**
     * The screen is null, so this path names only the module.
     */
    val locationForecastingNullGpsLocationEvent = createBusinessEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "Punch"),
        eventName = "No GPS location for LocationForecasting",
    )

    val locationForecastingScreenPresentation = createScreenPresentationEvent(AnalyticsEventPath(
        screen = "Punch.Submit.LocationForecasting",
        module = "Punch",
    ))

    /**
     * Uses the "PunchCard.LocationForecasting" screen, not this object's "Submit" path, because
     * eventPath is passed by name.
     */
    val locationForecastingTappedEvent = createUserEvent(
        eventPath = AnalyticsEventPath(screen = "PunchCard.LocationForecasting", module = "Punch"),
        eventName = "Tapped"
    )

    /**
     * The caller formats the range text itself, whereas
     * createLocationForecastingResultsDifferentFromApi converts a LocationRangeInfo with
     * asEventPropertyValue.
     */
    fun createLocationForecastingRangeUpdatedEvent(rangePropertyValue: String) = createBusinessEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "Punch"),
        eventName = "LocationForecasting range info updated",
        properties = mapOf(
            "RangeInfo" to rangePropertyValue,
        )
    )

    fun createLocationForecastingResultsDifferentFromApi(
        coordinates: String,
        rangeInfo: LocationRangeInfo,
    ) = createBusinessErrorEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "Punch"),
        eventName = "LocationForecasting results different from API",
        properties = mapOf(
            "Location Coordinate" to coordinates,
            "RangeInfo" to rangeInfo.asEventPropertyValue,
        )
    )

    /**
     * Takes the punch type as ready-made text, unlike createPunchItemTapped, which converts a
     * PunchType.
     */
    fun createDefaultPunchButtonTapped(typePropertyValue: String) = createUserEvent(
        eventName = "Default punch button tapped",
        properties = mapOf("PunchType" to typePropertyValue)
    )

    /**
     * For example, preciseLocation false gives PreciseLocation "false", and null gives
     * "not-determined".
     */
    fun createPunchUpdateSuccess(
        punchType: PunchType,
        preciseLocation: Boolean?
    ) = createBusinessEvent(
        eventName = "Punch updated successfully",
        properties = mapOf(
            "PunchType" to punchType.asEventPropertyValue,
            "PreciseLocation" to (preciseLocation?.toString() ?: NOT_DETERMINED),
        ),
    )

    fun createPunchItemTapped(punchType: PunchType) = createUserEvent(
        eventName = "Punch item tapped",
        properties = mapOf("PunchType" to punchType.asEventPropertyValue)
    )

    /**
     * A missing message or punch type is sent as an empty value.
     */
    fun createPunchUpdateFailed(
        punchType: PunchType?,
        message: String?,
        preciseLocation: Boolean?
    ) = createBusinessErrorEvent(
        eventName = "Punch update failed",
        properties = mapOf(
            "Message" to message.orEmpty(),
            "PunchType" to punchType?.asEventPropertyValue.orEmpty(),
            "PreciseLocation" to (preciseLocation?.toString() ?: NOT_DETERMINED),
        )
    )
}
