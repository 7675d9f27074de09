/*
 * Defines the analytics events the emoji picker reports when it is opened from a recognition
 * detail screen. Every event shares one path, the Detail screen in the R&R Recognitions module.
 * The fixed events are built once, as properties of the singleton. Only the search event is built
 * again on each call, because it carries the query the user typed.
 */
package com.brivivio.zalratra.emojipicker.presentation.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

/**
 * The name "RnR" is passed to the shared EmojiPickerAnalyticsEvent base, next to the per-event
 * paths below.
 */
internal object RecognitionDetailEmojiPickerAnalyticsEvent : EmojiPickerAnalyticsEvent(name = "RnR") {
    private const val RECOGNITIONS_MODULE = "R&R Recognitions"
    private const val RECOGNITION_DETAIL_SCREEN = "Detail"

    /**
     * Every event here uses the same screen and module pair, so a change to the path means editing
     * each AnalyticsEventPath call.
     */
    override val closeButtonTapped: AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(RECOGNITION_DETAIL_SCREEN, RECOGNITIONS_MODULE),
        eventName = "React > x out of React"
    )

    override val emojiFromPickerTapped: AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(RECOGNITION_DETAIL_SCREEN, RECOGNITIONS_MODULE),
        eventName = "React > Select Emoji Reactions"
    )

    override val skinToneModified: AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(RECOGNITION_DETAIL_SCREEN, RECOGNITIONS_MODULE),
        eventName = "React > Modifies any of the skin tones"
    )

    override val reactButtonTapped: AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(RECOGNITION_DETAIL_SCREEN, RECOGNITIONS_MODULE),
        eventName = "Select React button"
    )

    /**
     * Unlike the user events, this one has no event name, only the path.
     */
    override val screenPresentation: AnalyticsAction = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(RECOGNITION_DETAIL_SCREEN, RECOGNITIONS_MODULE),
    )

    /**
     * Each call returns a new action, with the raw query text under the "Query" property, for
     * example "smile" becomes mapOf("Query" to "smile").
     */
    override fun createEmojiFromPickerSearched(query: String): AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(RECOGNITION_DETAIL_SCREEN, RECOGNITIONS_MODULE),
        eventName = "React > Searches for Emoji",
        properties = mapOf("Query" to query)
    )
}
