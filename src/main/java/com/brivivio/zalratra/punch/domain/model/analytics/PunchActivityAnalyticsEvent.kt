/*
 * Defines the user actions and screen presentation for the "Punch.Activity" analytics event, all
 * built through factories inherited from AnalyticsEvent. Fixed actions are created once as object
 * properties, while the two create functions build a new action on every call, carrying a map of
 * string properties.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.zalratra.analyticsdomain.AnalyticsEvent
import com.zalratra.analyticsdomain.utils.asEventPropertyValue

object PunchActivityAnalyticsEvent : AnalyticsEvent("Punch.Activity") {

    val floatingButtonTapped =
        createUserAction("Floating button tapped")

    val noPunchActivityItemTapped =
        createUserAction("No punch activity item tapped")

    val screenPresentation =
        createScreenPresentation()

    val pulledToRefresh =
        createUserAction("Pulled to refresh")

    /**
     * The isMissing flag is sent as the string "true" or "false", and the punch type goes through
     * the library's asEventPropertyValue.
     */
    fun createPunchItemTapped(
        punchType: PunchState.PunchTypeCode,
        isMissing: Boolean,
    ) = createUserAction(
        actionName = "Punch item tapped",
        properties = mapOf(
            "PunchType" to punchType.asEventPropertyValue,
            "MissingPunch" to isMissing.toString()
        )
    )

    fun createRolldownButtonTapped(
        sectionId: String,
        expanded: Boolean,
    ) = createUserAction(
        actionName = "Rolldown button tapped",
        properties = mapOf(
            "SectionId" to sectionId,
            "Expanded" to expanded.toString(),
        )
    )
}
