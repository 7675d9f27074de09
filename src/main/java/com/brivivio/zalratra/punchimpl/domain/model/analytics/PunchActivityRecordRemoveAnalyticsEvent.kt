/*
 * Builds analytics actions for removing a punch record, under the path "Activity.Record.Remove"
 * and "Punch".
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object PunchActivityRecordRemoveAnalyticsEvent {

    private val eventPath = AnalyticsEventPath("Activity.Record.Remove", "Punch")

    /**
     * Only the note's length is sent, as decimal text, never the note itself; an empty note gives
     * NoteLength = "0".
     */
    fun createDoneButtonTapped(noteLength: Int): AnalyticsAction {
        return createUserEvent(
            eventPath = eventPath,
            eventName = "Done button tapped",
            properties = mapOf("NoteLength" to noteLength.toString())
        )
    }

    /**
     * Built once and reused, like the close tap below.
     */
    val screenPresentation = createScreenPresentationEvent(
        eventPath = eventPath
    )
    val closeButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Close button tapped"
    )
}
