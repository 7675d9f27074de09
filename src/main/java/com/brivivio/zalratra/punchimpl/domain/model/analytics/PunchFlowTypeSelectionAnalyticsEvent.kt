/*
 * Holds the analytics events for the punch flow's type selection screen, all sharing one screen
 * path. Close and presentation are fixed values. The next tap and the manual punch type toggle are
 * built per call so each carries the chosen type or the checkbox state.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.punch.domain.model.PunchType

object PunchFlowTypeSelectionAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.TypeSelection",
        module = "Punch",
    )

    val closeButtonTapped = createUserEvent(eventPath, "Close button tapped")

    /**
     * The chosen PunchType is turned into its event value by asEventPropertyValue and sent under
     * the PunchType key.
     */
    fun createNextButtonTapped(code: PunchType) = createUserEvent(
        eventPath = eventPath,
        eventName = "Next button tapped",
        properties = mapOf("PunchType" to code.asEventPropertyValue),
    )

    /**
     * Sends the toggle state as the text "true" or "false".
     */
    fun createManualPunchTypeTapped(checked: Boolean) = createUserEvent(
        eventPath = eventPath,
        eventName = "Manual punch type tapped",
        properties = mapOf("Checked" to checked.toString()),
    )

    val screenPresentation = createScreenPresentationEvent(eventPath)
}
