package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object PunchErrorsFillPunchAnalyticsEvent {

    private val eventPath = AnalyticsEventPath("Errors.FillPunch", "Punch")

    /**
     * Both lengths are sent as decimal text, never the text itself; a 12-character note and no
     * comment give "NoteLength" = "12" and "CommentLength" = "0".
     */
    fun createSubmitButtonTapped(noteLength: Int, commentLength: Int): AnalyticsAction {
        return createUserEvent(
            path = eventPath,
            task = "Submit button tapped",
            properties = mapOf(
                "NoteLength" to noteLength.toString(),
                "CommentLength" to commentLength.toString()
            )
        )
    }

    val screenPresentation = createScreenPresentationEvent(
        path = eventPath
    )
    val closeButtonTapped = createUserEvent(
        path = eventPath,
        task = "Close button tapped"
    )
    /**
     * Each picker tap is a separate fixed event, so opening the date and time pickers is counted
     * apart.
     */
    val selectDateTapped = createUserEvent(
        path = eventPath,
        task = "Select date tapped"
    )
    val selectTimeTapped = createUserEvent(
        path = eventPath,
        task = "Select time tapped"
    )
    val selectCostCenterTapped = createUserEvent(
        path = eventPath,
        task = "Select cost center tapped"
    )
    val selectPunchTypeTapped = createUserEvent(
        path = eventPath,
        task = "Select punch type tapped"
    )
}
