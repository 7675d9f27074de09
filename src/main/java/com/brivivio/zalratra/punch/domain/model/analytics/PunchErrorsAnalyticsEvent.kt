/*
 * Provides the "Punch.Errors" screen presentation and a per-call punch item action tagged with the
 * punch type's event property value.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.zalratra.analyticsdomain.AnalyticsEvent
import com.zalratra.analyticsdomain.utils.asEventPropertyValue

object PunchErrorsAnalyticsEvent : AnalyticsEvent("Punch.Errors") {

    val screenPresentation =
        createScreenPresentation()

    /**
     * Unlike the activity version, no missing-punch flag is sent.
     */
    fun createPunchItemTapped(
        punchType: PunchState.PunchTypeCode,
    ) = createUserAction(
        actionName = "Punch item tapped",
        properties = mapOf(
            "PunchType" to punchType.asEventPropertyValue
        )
    )
}
