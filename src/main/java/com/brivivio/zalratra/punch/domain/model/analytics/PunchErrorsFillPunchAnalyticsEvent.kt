/*
 * Covers the "Punch.Errors.FillPunch" form: a submit action carrying note and comment lengths,
 * plus fixed actions for screen presentation, closing, and the date, time, cost center and punch
 * type pickers.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchErrorsFillPunchAnalyticsEvent : AnalyticsEvent("Punch.Errors.FillPunch") {

    /**
     * Both lengths are converted to strings separately, so a 12-character note with an empty
     * comment sends "12" and "0".
     */
    fun createSubmitButtonTapped(
        noteLength: Int,
        commentLength: Int,
    ) = createUserAction(
        actionName = "Submit button tapped",
        properties = mapOf(
            "NoteLength" to noteLength.toString(),
            "CommentLength" to commentLength.toString(),
        )
    )

    val screenPresentation =
        createScreenPresentation()

    val closeButtonTapped =
        createCloseButtonTappedUserAction()

    val selectDateTapped =
        createUserAction("Select date tapped")

    val selectTimeTapped =
        createUserAction("Select time tapped")

    val selectCostCenterTapped =
        createUserAction("Select cost center tapped")

    val selectPunchTypeTapped =
        createUserAction("Select punch type tapped")
}
