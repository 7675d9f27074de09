/*
 * Declares the tap event for an item in the punch errors list, with "Errors" passed to the tracker
 * base. Unlike the activity version of this event, it carries only the punch type and has no
 * missing flag.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

internal object PunchErrorsAnalyticsEvent : PunchAnalyticsV2Tracker("Errors") {
    fun createPunchItemTapped(punchType: PunchType) = createUserEvent(
        eventName = "Punch item tapped",
        properties = mapOf(
            "PunchType" to punchType.asEventPropertyValue
        )
    )
}
