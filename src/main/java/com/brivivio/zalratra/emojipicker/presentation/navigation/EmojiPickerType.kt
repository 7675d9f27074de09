/*
 * Names each place the emoji picker can be opened from, and ties each one to the analytics events
 * it reports. The router passes this value to the picker screen, so the screen can report under
 * the right context.
 */
package com.brivivio.zalratra.emojipicker.presentation.navigation

import com.brivivio.zalratra.emojipicker.presentation.model.ChatEmojiPickerAnalyticsEvent
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiPickerAnalyticsEvent
import com.brivivio.zalratra.emojipicker.presentation.model.RecognitionDetailCommentsEmojiPickerAnalyticsEvent
import com.brivivio.zalratra.emojipicker.presentation.model.RecognitionDetailEmojiPickerAnalyticsEvent

@Suppress("EnumEntryName")
enum class EmojiPickerType(internal val analyticsEvents: EmojiPickerAnalyticsEvent) {
    Chat(ChatEmojiPickerAnalyticsEvent),
    RecognitionDetail(RecognitionDetailEmojiPickerAnalyticsEvent),
    RecognitionDetailComments(RecognitionDetailCommentsEmojiPickerAnalyticsEvent),
}
