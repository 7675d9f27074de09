package com.brivivio.zalratra.nativeIntegration.input

/**
 * Commands received FROM the Chat Application
 * These set our view state from an external source
 */
sealed interface CommandFromChat {
    /**
     * Set the entire text
     */
    data class SetText(
        val text: String,
    ) : CommandFromChat

    /**
     * Set the text content and the cursor to the provided position
     */
    data class SetTextAndPosition(
        val text: String,
        val position: Int,
    ) : CommandFromChat

    /**
     * Overwrite the current selection range.
     */
    data class SetSelection(
        val from: Int,
        val to: Int,
    ) : CommandFromChat

    /**
     * Use this command to enter the "focused" state for this input element.
     */
    data object Focus : CommandFromChat

    /**
     * Use this command to exit the "focused" state.
     */
    data object Blur : CommandFromChat
}
