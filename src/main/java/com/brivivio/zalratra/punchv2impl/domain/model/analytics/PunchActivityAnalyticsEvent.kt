/*
 * Builds the user-interaction events for the punch activity list on top of
 * PunchAnalyticsV2Tracker, passing it "Activity". Events without data are vals, created once when
 * the object is first used and reused on every send. Events that carry data are functions that
 * build a new event on each call.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

internal object PunchActivityAnalyticsEvent : PunchAnalyticsV2Tracker("Activity") {
    /**
     * Property values are strings, so isMissing = true is sent as "true".
     */
    fun createPunchItemTapped(punchType: PunchType, isMissing: Boolean) = createUserEvent(
        eventName = "Punch item tapped",
        properties = mapOf(
            "PunchType" to punchType.asEventPropertyValue,
            "MissingPunch" to isMissing.toString()
        )
    )

    fun createRolldownButtonTapped(sectionId: String, expanded: Boolean) = createUserEvent(
        eventName = "Rolldown button tapped",
        properties = mapOf(
            "SectionId" to sectionId,
            "Expanded" to expanded.toString()
        )
    )

    val floatingButtonTapped = createUserEvent("Floating button tapped")

    val noPunchActivityItemTapped = createUserEvent("No punch activity item tapped")

    val pulledToRefresh = createUserEvent("Pulled to refresh")
}
