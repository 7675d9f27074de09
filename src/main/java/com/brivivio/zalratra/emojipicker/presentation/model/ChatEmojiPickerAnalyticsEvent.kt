/*
 * Implements the shared picker event contract for chat, building each action with the base helper
 * createUserAction under the event name Chat.EmojiPicker.
 */
package com.brivivio.zalratra.emojipicker.presentation.model

/**
 * Analytics events for the Reaction Picker within the Chat module.
 */
internal object ChatEmojiPickerAnalyticsEvent : EmojiPickerAnalyticsEvent("Chat.EmojiPicker") {

    /**
     * Built anew on every call, so each search event carries its own query under the Query key.
     */
    override fun createEmojiFromPickerSearched(query: String) = createUserAction(
        actionName = "Emoji from picker searched",
        properties = mapOf("Query" to query)
    )

    override val closeButtonTapped = createUserAction(actionName = "Emoji picker close button tapped")

    override val emojiFromPickerTapped = createUserAction(actionName = "Emoji from picker tapped")

    override val reactButtonTapped = createUserAction(actionName = "Select React button")

    override val screenPresentation = createScreenPresentation()

    override val skinToneModified = createUserAction(actionName = "Modifies any of the skin tones")
}
