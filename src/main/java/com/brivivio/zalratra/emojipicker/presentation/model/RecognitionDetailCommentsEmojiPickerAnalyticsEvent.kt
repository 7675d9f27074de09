/*
 * Implements the picker event contract for comments on the recognition detail screen, building
 * each action with the createUserEvent helper rather than the base createUserAction. Every action
 * gets an AnalyticsEventPath made from the two constants below, so all of them report under the
 * Detail screen of the R&R Recognitions module, while the event names tell where in the comment
 * flow each one fired.
 */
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
    private const val RECOGNITIONS_MODULE = "R&R Recognitions"
    private const val RECOGNITION_DETAIL_SCREEN = "Detail"

    /**
     * Rebuilt on each call so the typed query goes out under the Query key; the path is made anew
     * each time too.
     */
    override fun createEmojiFromPickerSearched(query: String): AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = RECOGNITION_DETAIL_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "Comments > React > Searches for Emoji",
        properties = mapOf("Query" to query)
    )

    /**
     * Built once, when the object is first initialised, and reused on every read.
     */
    override val closeButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = RECOGNITION_DETAIL_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "Comments > React > x out of React"
    )

    override val emojiFromPickerTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = RECOGNITION_DETAIL_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "Comments > React > Select Emoji Reactions"
    )

    override val reactButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = RECOGNITION_DETAIL_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "Comments > Select React button"
    )

    /**
     * Passes only the path and no event name, unlike the user events around it.
     */
    override val screenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = RECOGNITION_DETAIL_SCREEN,
            module = RECOGNITIONS_MODULE,
        )
    )

    override val skinToneModified = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = RECOGNITION_DETAIL_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "Comments > React > Modifies any of the skin tones"
    )
}
