/*
 * Builds the analytics actions for the punch activity list, all under one path of "Activity" and
 * "Punch". Taps that carry data are functions that make a new action with string properties on
 * each call. Fixed taps and the screen presentation are values built once, when the object is
 * first used, and reused on every send.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.punch.domain.model.PunchType

object PunchActivityAnalyticsEvent {

    /**
     * Shared by every event in this object and declared first, because the vals below read it
     * while the object initialises in declaration order.
     */
    private val eventPath = AnalyticsEventPath("Activity", "Punch")

    /**
     * The punch type goes through asEventPropertyValue, and isMissing is sent as text, so a
     * missing punch gives MissingPunch = "true".
     */
    fun createPunchItemTapped(punchType: PunchType, isMissing: Boolean): AnalyticsAction {
        return createUserEvent(
            eventPath = eventPath,
            eventName = "Punch item tapped",
            properties = mapOf(
                "PunchType" to punchType.asEventPropertyValue,
                "MissingPunch" to isMissing.toString()
            )
        )
    }

    /**
     * sectionId is passed unchanged, and expanded becomes "true" or "false".
     */
    fun createRolldownButtonTapped(sectionId: String, expanded: Boolean): AnalyticsAction {
        return createUserEvent(
            eventPath = eventPath,
            eventName = "Rolldown button tapped",
            properties = mapOf(
                "SectionId" to sectionId,
                "Expanded" to expanded.toString()
            )
        )
    }

    /**
     * Fixed events with no properties.
     */
    val floatingButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Floating button tapped"
    )

    val noPunchActivityItemTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "No punch activity item tapped"
    )

    val screenPresentation = createScreenPresentationEvent(
        eventPath = eventPath
    )

    val pulledToRefresh = createUserEvent(
        eventPath = eventPath,
        eventName = "Pulled to refresh"
    )
}
