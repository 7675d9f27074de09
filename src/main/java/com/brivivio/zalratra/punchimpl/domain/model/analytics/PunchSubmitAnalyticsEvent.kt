package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.getAsEventPropertyValue
import com.brivivio.zalratra.punch.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punch.domain.model.PunchType

/**
 * Events for the Punch/Submit screen. Most share eventPath, but the location-forecasting events
 * build their own paths.
 */
internal object PunchSubmitAnalyticsEvent {
    /**
     * Stands in for a null preciseLocation, so the PreciseLocation property always holds a string.
     */
    private const val NOT_DETERMINED = "not-determined"

    private val eventPath = AnalyticsEventPath(subsession = "Submit", session = "Punch")

    val selectPunchTypeButtonTapped = eventPath.createUserEvent(
        action = "Select punch type button tapped",
    )

    val locationMapTapped = eventPath.createUserEvent(
        action = "Location map tapped",
    )

    val viewErrorsButtonTapped = eventPath.createUserEvent(
        action = "View errors button tapped",
    )

    val viewAllActivityButtonTapped = eventPath.createUserEvent(
        action = "View all activity button tapped",
    )

    val screenPresentation = eventPath.createScreenPresentationEvent()

    val locationMocked = eventPath.createBusinessErrorEvent(
        action = "Location mocked",
    )

    val retryConnectionButtonTapped = eventPath.createUserEvent(
        action = "Retry connection button tapped",
    )

    /**
     * Takes an already formatted string rather than a PunchType, unlike createPunchItemTapped, so
     * callers do the formatting.
     */
    fun createDefaultPunchButtonTapped(typePropertyValue: String) = eventPath.createUserEvent(
        action = "Default punch button tapped",
        mapOf("PunchType" to typePropertyValue),
    )

    fun createPunchItemTapped(punchType: PunchType) = eventPath.createUserEvent(
        action = "Punch item tapped",
        mapOf("PunchType" to punchType.getAsEventPropertyValue()),
    )

    /**
     * Uses a path with session "Punch" and no subsession, so it is not grouped under Submit.
     */
    val locationForecastingNullGpsLocationEvent = AnalyticsEventPath(
        session = "Punch",
    ).createBusinessEvent(
        action = "No GPS location for LocationForecasting",
    )

    fun createLocationForecastingRangeUpdatedEvent(rangePropertyValue: String) = AnalyticsEventPath(
        session = "Punch",
    ).createBusinessEvent(
        action = "LocationForecasting range info updated",
        mapOf("RangeInfo" to rangePropertyValue),
    )

    /**
     * The subsession is written out in full and not derived from eventPath.
     */
    val locationForecastingScreenPresentation = AnalyticsEventPath(
        subsession = "Punch.Submit.LocationForecasting",
        session = "Punch",
    ).createScreenPresentationEvent()

    /**
     * Logged under the "PunchCard.LocationForecasting" subsession, not under Submit.
     */
    val locationForecastingTappedEvent = AnalyticsEventPath(
        subsession = "PunchCard.LocationForecasting",
        session = "Punch",
    ).createUserEvent(action = "Tapped")

    fun createLocationForecastingResultsDifferentFromApi(
        coordinates: String,
        rangeInfo: LocationRangeInfo,
    ) = AnalyticsEventPath(
        session = "Punch",
    ).createBusinessErrorEvent(
        action = "LocationForecasting results different from API",
        additionalInfo = mapOf(
            "Location Coordinate" to coordinates,
            "RangeInfo" to rangeInfo.getAsEventPropertyValue(),
        ),
    )

    /**
     * A null preciseLocation is sent as "not-determined"; true or false is sent as "true" or
     * "false".
     */
    fun createPunchUpdateSuccess(
        message: String,
        punchType: PunchType,
        preciseLocation: Boolean?,
    ) = eventPath.createBusinessEvent(
        action = "Punch updated successfully",
        mapOf(
            "Message" to message,
            "PunchType" to punchType.getAsEventPropertyValue(),
            "PreciseLocation" to (preciseLocation?.toString() ?: NOT_DETERMINED),
        ),
    )

    /**
     * Message and PunchType can be null here, so only PreciseLocation is sure to have a value.
     */
    fun createPunchUpdateFailed(
        punchType: PunchType?,
        message: String?,
        preciseLocation: Boolean?,
    ) = eventPath.createBusinessErrorEvent(
        action = "Punch update failed",
        additionalInfo = mapOf(
            "Message" to message,
            "PunchType" to punchType?.getAsEventPropertyValue(),
            "PreciseLocation" to (preciseLocation?.toString() ?: NOT_DETERMINED),
        ),
    )
}
