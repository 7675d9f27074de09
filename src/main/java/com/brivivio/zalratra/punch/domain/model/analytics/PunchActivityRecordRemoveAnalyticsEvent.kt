/*
 * Records the done button with the note length, plus a screen presentation and close action, for
 * the "Punch.Activity.Record.Remove" event.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchActivityRecordRemoveAnalyticsEvent : AnalyticsEvent("Punch.Activity.Record.Remove") {

    /**
     * An empty note is sent as the string "0".
     */
    fun createDoneButtonTapped(
        noteLength: Int,
    ) = createUserAction(
        actionName = "Done button tapped",
        properties = mapOf(
            "NoteLength" to noteLength.toString(),
        )
    )

    val screenPresentation =
        createScreenPresentation()

    val closeButtonTapped =
        createCloseButtonTappedUserAction()
}
