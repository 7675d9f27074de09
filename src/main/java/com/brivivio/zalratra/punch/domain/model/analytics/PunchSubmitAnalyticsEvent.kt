/*
 * Defines the analytics actions for the punch submit screen, all under the event name
 * Punch.Submit. Fixed actions such as taps, screen presentation and location errors are built once
 * as properties when the object is first used. Actions that carry a punch type, message or
 * location precision are built fresh on each call to a factory function.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.zalratra.analyticsdomain.AnalyticsEvent
import com.zalratra.analyticsdomain.model.AnalyticsAction
import com.zalratra.analyticsdomain.utils.asEventPropertyValue

object PunchSubmitAnalyticsEvent : AnalyticsEvent(name = "Punch.Submit") {
    val selectPunchTypeButtonTapped: AnalyticsAction =
        createUserAction(actionName = "Select punch type button tapped")
    val locationMapTapped: AnalyticsAction =
        createUserAction(actionName = "Location map tapped")
    val viewErrorsButtonTapped: AnalyticsAction =
        createUserAction(actionName = "View errors button tapped")
    val viewAllActivityButtonTapped: AnalyticsAction =
        createUserAction(actionName = "View all activity button tapped")
    val screenPresentation: AnalyticsAction =
        createScreenPresentation()
    /**
     * Mocked and missing locations are built as business errors rather than user actions, so they
     * fall under a different kind from the tap actions.
     */
    val locationMocked: AnalyticsAction =
        createBusinessError(name = "Location mocked")
    val locationWasNull: AnalyticsAction =
        createBusinessError(name = "Location was null")
    val retryConnectionButtonTapped: AnalyticsAction =
        createUserAction(actionName = "Retry connection button tapped")

    /**
     * Recorded as the PreciseLocation value when the caller passes null, meaning precision is
     * unknown.
     */
    private const val NOT_DETERMINED = "not-determined"

    fun createDefaultPunchButtonTapped(
        punchType: PunchState.PunchTypeCode,
    ):
        AnalyticsAction = createUserAction(
        actionName = "Default punch button tapped",
        properties = mapOf("PunchType" to punchType.asEventPropertyValue)
    )

    /**
     * PreciseLocation is recorded as "true" or "false" when known; a null argument records
     * "not-determined" instead.
     */
    fun createPunchUpdatedSuccessfully(
        message: String,
        punchType: PunchState.PunchTypeCode,
        preciseLocation: Boolean?
    ): AnalyticsAction = createBusinessAction(
        name = "Punch updated successfully",
        properties = mapOf(
            "Message" to message,
            "PunchType" to punchType.asEventPropertyValue,
            "PreciseLocation" to (preciseLocation?.toString() ?: NOT_DETERMINED)
        )
    )

    fun createPunchItemTapped(punchType: PunchState.PunchTypeCode): AnalyticsAction =
        createUserAction(
            actionName = "Punch item tapped",
            properties = mapOf("PunchType" to punchType.asEventPropertyValue)
        )

    /**
     * A null punch type passes through the safe call and then toString, so it is recorded as the
     * text "null" rather than left out. The Message value comes from the throwable's failure
     * reason, not from its own message.
     */
    fun createPunchUpdateFailed(
        punchType: PunchState.PunchTypeCode?,
        throwable: Throwable,
        preciseLocation: Boolean?,
    ): AnalyticsAction =
        createBusinessError(
            name = "Punch update failed",
            properties = mapOf(
                "Message" to throwable.toFailureReason().toString(),
                "PunchType" to punchType?.asEventPropertyValue.toString(),
                "PreciseLocation" to (preciseLocation?.toString() ?: NOT_DETERMINED)
            )
        )
}
