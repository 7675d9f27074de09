/*
 * Builds analytics actions for the fill punch form under the errors path, "Errors.FillPunch" and
 * "Punch". Submit is a function because it carries lengths. The close tap, the screen presentation
 * and the picker taps are fixed values built once.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object PunchErrorsFillPunchAnalyticsEvent {

    private val eventPath = AnalyticsEventPath("Errors.FillPunch", "Punch")

    /**
     * Both lengths are sent as decimal text and the texts themselves are left out; for example, a
     * 12 character note with no comment gives NoteLength = "12" and CommentLength = "0".
     */
    fun createSubmitButtonTapped(noteLength: Int, commentLength: Int): AnalyticsAction {
        return createUserEvent(
            eventPath = eventPath,
            eventName = "Submit button tapped",
            properties = mapOf(
                "NoteLength" to noteLength.toString(),
                "CommentLength" to commentLength.toString()
            )
        )
    }

    val screenPresentation = createScreenPresentationEvent(
        eventPath = eventPath
    )
    val closeButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Close button tapped"
    )
    /**
     * There is one fixed event for each picker the form opens: date, time, cost center and punch
     * type.
     */
    val selectDateTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Select date tapped"
    )
    val selectTimeTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Select time tapped"
    )
    val selectCostCenterTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Select cost center tapped"
    )
    val selectPunchTypeTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Select punch type tapped"
    )
}
