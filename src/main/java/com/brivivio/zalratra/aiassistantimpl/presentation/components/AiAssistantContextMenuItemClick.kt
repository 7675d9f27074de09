/*
 * Handles a tap on one long-press menu entry. It first collapses the menu through the scope. It
 * then dispatches on the item to copy the message transcript or to send thumbs up or down with the
 * message id.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import android.content.Context
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.corepresentation.components.ContextMenuItemsScope

internal class AiAssistantContextMenuItemClick(
    private val scope: ContextMenuItemsScope,
    private val item: AiAssistantLongPressMenuItem,
    private val onCopyToClipboardClick: (String) -> Unit,
    private val message: AiAssistantMessage,
    private val context: Context,
    private val onFeedbackThumbsUpClick: (String) -> Unit,
    private val onFeedbackThumbsDownClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Collapse runs before the action, so the menu closes whichever entry was picked.
        scope.collapse()
        when (item) {
            // The copied text comes from toTranscript with the context, not from the message id.
            AiAssistantLongPressMenuItem.Copy -> onCopyToClipboardClick(message.toTranscript(context))
            AiAssistantLongPressMenuItem.ThumbsUp -> onFeedbackThumbsUpClick(message.id)
            AiAssistantLongPressMenuItem.ThumbsDown -> onFeedbackThumbsDownClick(message.id)
        }
    }
}
