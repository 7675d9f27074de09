/*
 * Defines the actions each picker screen must supply to analytics, under an event name passed to
 * the AnalyticsEvent base.
 */
package com.brivivio.zalratra.emojipicker.presentation.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

/**
 * Base class for Emoji Picker analytics events.
 */
abstract class EmojiPickerAnalyticsEvent(name: String) : AnalyticsEvent(name) {
    /**
     * A function rather than a val because each search carries its own query.
     */
    abstract fun createEmojiFromPickerSearched(query: String): AnalyticsAction
    abstract val closeButtonTapped: AnalyticsAction
    abstract val emojiFromPickerTapped: AnalyticsAction
    abstract val reactButtonTapped: AnalyticsAction
    abstract val screenPresentation: AnalyticsAction
    abstract val skinToneModified: AnalyticsAction
}
