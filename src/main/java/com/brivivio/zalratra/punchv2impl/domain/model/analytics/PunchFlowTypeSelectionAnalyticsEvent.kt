/*
 * Declares the user events for punch type selection. Close is a fixed value, while the manual
 * toggle and next taps are built on each call with their properties.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

object PunchFlowTypeSelectionAnalyticsEvent : PunchAnalyticsV2Tracker("PunchFlow.TypeSelection") {

    val closeButtonTapped = createUserEvent("Close button tapped")

    /**
     * Checked is sent as "true" or "false" by Boolean.toString, so it carries whatever toggle
     * state the caller passes in.
     */
    fun createManualPunchTypeTapped(checked: Boolean) = createUserEvent(
        eventName = "Manual punch type tapped",
        properties = mapOf("Checked" to checked.toString())
    )

    /**
     * The punch type goes through asEventPropertyValue rather than toString, so its value
     * follows the analytics property format.
     */
    fun createNextButtonTapped(code: PunchType) = createUserEvent(
        eventName = "Next button tapped",
        properties = mapOf("PunchType" to code.asEventPropertyValue)
    )

}
