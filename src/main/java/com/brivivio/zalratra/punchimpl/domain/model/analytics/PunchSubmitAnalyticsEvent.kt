/*
 * Defines, in one singleton, the analytics events the punch Submit screen sends. These include
 * fixed user taps, a screen presentation, a mocked-location error, and functions that build punch
 * and location-forecasting events with property maps. Most events share the Submit/Punch path held
 * in eventPath, while the location-forecasting ones build their own path with a null or different
 * screen. The fixed events are vals set up when the object is first used, while each function
 * builds a new event on every call from the values passed in.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.punch.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punch.domain.model.PunchType

internal object PunchSubmitAnalyticsEvent {
    /**
     * Sent as PreciseLocation when the caller passes null, so the property is never missing. For
     * example, preciseLocation = null gives "not-determined", false gives "false" and true gives
     * "true".
     */
    private const val NOT_DETERMINED = "not-determined"

    /**
     * Shared by every event here except the location-forecasting ones, which each pass their own
     * AnalyticsEventPath.
     */
    private val eventPath = AnalyticsEventPath(screen = "Submit", module = "Punch")

    val selectPunchTypeButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Select punch type button tapped",
    )

    val locationMapTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Location map tapped",
    )

    val viewErrorsButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "View errors button tapped",
    )

    val viewAllActivityButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "View all activity button tapped",
    )

    /**
     * Screen presentation events take only the path, with no name or properties.
     */
    val screenPresentation = createScreenPresentationEvent(eventPath)

    /**
     * Uses the business-error builder, like createPunchUpdateFailed and the forecasting mismatch
     * event, not the user-event builder used for taps.
     */
    val locationMocked = createBusinessErrorEvent(
        eventPath = eventPath,
        eventName = "Location mocked",
    )

    val retryConnectionButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Retry connection button tapped",
    )

    /**
     * Takes the punch type already turned into its property string by the caller.
     * createPunchItemTapped instead converts a PunchType itself with asEventPropertyValue.
     */
    fun createDefaultPunchButtonTapped(typePropertyValue: String) = createUserEvent(
        eventPath = eventPath,
        eventName = "Default punch button tapped",
        mapOf("PunchType" to typePropertyValue),
    )

    /**
     * The PunchType property comes from the type's asEventPropertyValue extension, so both tap
     * events use the same key "PunchType".
     */
    fun createPunchItemTapped(punchType: PunchType) = createUserEvent(
        eventPath = eventPath,
        eventName = "Punch item tapped",
        mapOf("PunchType" to punchType.asEventPropertyValue),
    )

    /**
     * Uses a path with module "Punch" and no screen, so it is not grouped under Submit.
     */
    val locationForecastingNullGpsLocationEvent = createBusinessEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "Punch",
        ),
        eventName = "No GPS location for LocationForecasting",
    )

    /**
     * The range arrives as a ready string under RangeInfo.
     * createLocationForecastingResultsDifferentFromApi instead converts a LocationRangeInfo
     * itself.
     */
    fun createLocationForecastingRangeUpdatedEvent(rangePropertyValue: String) = createBusinessEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "Punch",
        ),
        eventName = "LocationForecasting range info updated",
        mapOf("RangeInfo" to rangePropertyValue),
    )

    /**
     * The screen is written out in full and not derived from eventPath.
     */
    val locationForecastingScreenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = "Punch.Submit.LocationForecasting",
            module = "Punch",
        ),
    )

    /**
     * Logged under the "PunchCard.LocationForecasting" screen, not under Submit.
     */
    val locationForecastingTappedEvent = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "PunchCard.LocationForecasting",
            module = "Punch",
        ),
        eventName = "Tapped",
    )

    /**
     * Reports a mismatch between forecasting and the API as a business error under module Punch
     * with no screen. The coordinates string is sent as given, and the range is converted with
     * asEventPropertyValue.
     */
    fun createLocationForecastingResultsDifferentFromApi(
        coordinates: String,
        rangeInfo: LocationRangeInfo,
    ) = createBusinessErrorEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "Punch",
        ),
        eventName = "LocationForecasting results different from API",
        properties = mapOf(
            "Location Coordinate" to coordinates,
            "RangeInfo" to rangeInfo.asEventPropertyValue,
        ),
    )

    /**
     * Unlike createPunchUpdateFailed, message and punchType are non-null here, so both properties
     * carry the caller's values unchanged. Only PreciseLocation can fall back to NOT_DETERMINED.
     */
    fun createPunchUpdateSuccess(
        message: String,
        punchType: PunchType,
        preciseLocation: Boolean?,
    ) = createBusinessEvent(
        eventPath = eventPath,
        eventName = "Punch updated successfully",
        mapOf(
            "Message" to message,
            "PunchType" to punchType.asEventPropertyValue,
            "PreciseLocation" to (preciseLocation?.toString() ?: NOT_DETERMINED),
        ),
    )

    /**
     * Message and PunchType can be null here; a null one is sent as an empty string.
     */
    fun createPunchUpdateFailed(
        punchType: PunchType?,
        message: String?,
        preciseLocation: Boolean?,
    ) = createBusinessErrorEvent(
        eventPath = eventPath,
        eventName = "Punch update failed",
        properties = mapOf(
            "Message" to message.orEmpty(),
            "PunchType" to punchType?.asEventPropertyValue.orEmpty(),
            "PreciseLocation" to (preciseLocation?.toString() ?: NOT_DETERMINED),
        ),
    )
}
