/*
 * Size listener that forwards a message's measured height to onLastItemChange, but only while that
 * message is the last one in uiState.messages.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.ui.unit.IntSize
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel

internal class AiAssistantLastItemSizeChanged(
    private val message: AiAssistantMessage,
    private val uiState: AiAssistantViewModel.UiState,
    private val onLastItemChange: (messageId: String, height: Int) -> Unit,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        // Only the last message in the conversation reports its height
        if (message.id == uiState.messages.last().id) {
            // last() throws on an empty list, so this relies on messages being non-empty.
            onLastItemChange(message.id, size.height)
        }
    }
}
