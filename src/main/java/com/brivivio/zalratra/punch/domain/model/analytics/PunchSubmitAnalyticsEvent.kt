package com.brivivio.zalratra.punch.domain.model.analytics

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.zalratra.analyticsdomain.AnalyticsEvent
import com.zalratra.analyticsdomain.model.AnalyticsAction
import com.zalratra.analyticsdomain.utils.asEventPropertyValue

/**
 * Every action below is reported under the "Punch.Submit" event name. The plain vals are built
 * once and carry no properties.
 */
object PunchSubmitAnalyticsEvent : AnalyticsEvent(eventName = "Punch.Submit") {
    val selectPunchTypeButtonTapped: AnalyticsAction =
        createUserAction(action = "Select punch type button tapped")
    val locationMapTapped: AnalyticsAction =
        createUserAction(action = "Location map tapped")
    val viewErrorsButtonTapped: AnalyticsAction =
        createUserAction(action = "View errors button tapped")
    val viewAllActivityButtonTapped: AnalyticsAction =
        createUserAction(action = "View all activity button tapped")
    val screenPresentation: AnalyticsAction =
        createScreenPresentation()
    val locationMocked: AnalyticsAction =
        createBusinessError(action = "Location mocked")
    val locationWasNull: AnalyticsAction =
        createBusinessError(action = "Location was null")
    val retryConnectionButtonTapped: AnalyticsAction =
        createUserAction(action = "Retry connection button tapped")

    /**
     * Reported for PreciseLocation when it is null, so the property is always a string: "true",
     * "false" or this value.
     */
    private const val NOT_DETERMINED = "not-determined"

    fun createDefaultPunchButtonTapped(
        punchType: PunchState.PunchTypeCode,
    ):
        AnalyticsAction = createUserAction(
        action = "Default punch button tapped",
        properties = mapOf("PunchType" to punchType.asEventPropertyValue)
    )

    /**
     * Logged as a business action, not a user action. The message is passed through unchanged.
     */
    fun createPunchUpdatedSuccessfully(
        message: String,
        punchType: PunchState.PunchTypeCode,
        preciseLocation: Boolean?
    ): AnalyticsAction = createBusinessAction(
        action = "Punch updated successfully",
        properties = mapOf(
            "Message" to message,
            "PunchType" to punchType.asEventPropertyValue,
            "PreciseLocation" to (preciseLocation?.toString() ?: NOT_DETERMINED)
        )
    )

    fun createPunchItemTapped(punchType: PunchState.PunchTypeCode): AnalyticsAction =
        createUserAction(
            action = "Punch item tapped",
            properties = mapOf("PunchType" to punchType.asEventPropertyValue)
        )

    /**
     * Logged as a business error. punchType may be null here, and then the PunchType entry holds
     * null rather than being dropped. The message comes from the throwable, not from the caller.
     */
    fun createPunchUpdateFailed(
        punchType: PunchState.PunchTypeCode?,
        throwable: Throwable,
        preciseLocation: Boolean?,
    ): AnalyticsAction =
        createBusinessError(
            action = "Punch update failed",
            properties = mapOf(
                "Message" to throwable.toFailureReason(),
                "PunchType" to punchType?.asEventPropertyValue,
                "PreciseLocation" to (preciseLocation?.toString() ?: NOT_DETERMINED)
            )
        )
}
