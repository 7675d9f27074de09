/*
 * Analytics event for choosing recognition recipients. The close action is the base's plain user
 * action, while continue and the search-result tap are user events under a PeopleFinder path.
 * Overriding the search-result tap replaces the base's default for this event only.
 */
package com.brivivio.zalratra.peoplefinder.presentation.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createUserEvent

object GiveRecognitionAnalyticsEvent : BasePeopleFinderAnalyticsEvent("RecognitionAndRewards.SelectRecipients") {

    /**
     * Shared by both path-based events, so they report under the same module.
     */
    private const val GIVE_RECOGNITION_MODULE = "R&R Recognitions.GiveRecognition"

    override val dialogCloseButtonTapped = createUserAction(
        "Select Recipients dialog close button tapped"
    )

    override val continueButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            "PeopleFinder",
            GIVE_RECOGNITION_MODULE
        ),
        eventName = "Search results selected and Confirm button tapped (to choose recipients)"
    )

    override val coworkerFromSearchResultsTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            "PeopleFinder",
            GIVE_RECOGNITION_MODULE
        ),
        eventName = "Recipients names entered"
    )
}
