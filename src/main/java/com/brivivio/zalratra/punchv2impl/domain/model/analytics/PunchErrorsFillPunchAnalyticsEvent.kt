/*
 * Declares the user events for the fill-punch form under errors, with "Errors.FillPunch" passed to
 * the tracker base. Each field selector has its own fixed event, and only submit carries data.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

internal object PunchErrorsFillPunchAnalyticsEvent : PunchAnalyticsV2Tracker("Errors.FillPunch") {
    val closeButtonTapped = createUserEvent("Close button tapped")

    val selectDateTapped = createUserEvent("Select date tapped")

    val selectTimeTapped = createUserEvent("Select time tapped")

    val selectCostCenterTapped = createUserEvent("Select cost center tapped")

    val selectPunchTypeTapped = createUserEvent("Select punch type tapped")

    /**
     * Both text lengths are sent as strings: 0 and 25 become "0" and "25". No text content is
     * included.
     */
    fun createSubmitButtonTapped(noteLength: Int, commentLength: Int) = createUserEvent(
        eventName = "Submit button tapped",
        properties = mapOf(
            "NoteLength" to noteLength.toString(),
            "CommentLength" to commentLength.toString(),
        )
    )
}
