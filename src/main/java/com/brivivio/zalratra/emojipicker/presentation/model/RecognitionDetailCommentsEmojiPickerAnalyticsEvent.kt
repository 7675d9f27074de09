package com.brivivio.zalratra.emojipicker.presentation.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

/**
 * Analytics events for the Reaction Picker within the recognition detail comments.
 */
internal object RecognitionDetailCommentsEmojiPickerAnalyticsEvent : EmojiPickerAnalyticsEvent(
    "RnRComment"
) {
    /**
     * Every event here passes this module and screen explicitly through AnalyticsEventPath, using
     * createUserEvent and createScreenPresentationEvent rather than createUserAction.
     */
    private const val RECOGNITIONS_MODULE = "R&R Recognitions"
    private const val RECOGNITION_DETAIL_SCREEN = "Detail"

    /**
     * Built on each call since the query is sent as a user param; the remaining events are fixed
     * values created once with the object.
     */
    override fun createEmojiFromPickerSearched(query: String): AnalyticsAction = createUserEvent(
        path = AnalyticsEventPath(
            eventScreenName = RECOGNITION_DETAIL_SCREEN,
            moduleName = RECOGNITIONS_MODULE,
        ),
        action = "Comments > React > Searches for Emoji",
        userParams = mapOf("Query" to query)
    )

    override val closeButtonTapped = createUserEvent(
        path = AnalyticsEventPath(
            eventScreenName = RECOGNITION_DETAIL_SCREEN,
            moduleName = RECOGNITIONS_MODULE,
        ),
        action = "Comments > React > x out of React"
    )

    override val emojiFromPickerTapped = createUserEvent(
        path = AnalyticsEventPath(
            eventScreenName = RECOGNITION_DETAIL_SCREEN,
            moduleName = RECOGNITIONS_MODULE,
        ),
        action = "Comments > React > Select Emoji Reactions"
    )

    override val reactButtonTapped = createUserEvent(
        path = AnalyticsEventPath(
            eventScreenName = RECOGNITION_DETAIL_SCREEN,
            moduleName = RECOGNITIONS_MODULE,
        ),
        action = "Comments > Select React button"
    )

    /**
     * Takes only the path; unlike the user events it has no action text.
     */
    override val screenPresentation = createScreenPresentationEvent(
        path = AnalyticsEventPath(
            eventScreenName = RECOGNITION_DETAIL_SCREEN,
            moduleName = RECOGNITIONS_MODULE,
        )
    )

    override val skinToneModified = createUserEvent(
        path = AnalyticsEventPath(
            eventScreenName = RECOGNITION_DETAIL_SCREEN,
            moduleName = RECOGNITIONS_MODULE,
        ),
        action = "Comments > React > Modifies any of the skin tones"
    )
}
