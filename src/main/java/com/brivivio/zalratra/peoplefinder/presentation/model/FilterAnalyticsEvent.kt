/*
 * Analytics event for filtering people. Unlike the chat event, its close and continue actions are
 * user events built with an explicit path, so both report under the same PeopleFinderFilter path
 * and differ only by event name.
 */
package com.brivivio.zalratra.peoplefinder.presentation.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object FilterAnalyticsEvent : BasePeopleFinderAnalyticsEvent("FilterPeople") {

    override val dialogCloseButtonTapped: AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(
            "PeopleFinderFilter",
            "R&R Recognitions"
        ),
        eventName = "x Tapped to exit",
    )

    /**
     * Reported when the user applies the people found.
     */
    override val continueButtonTapped: AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(
            "PeopleFinderFilter",
            "R&R Recognitions"
        ),
        eventName = "People found and Apply",
    )
}
