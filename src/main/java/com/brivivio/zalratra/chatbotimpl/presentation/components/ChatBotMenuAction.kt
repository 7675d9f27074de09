/*
 * Click handler for one long-press menu entry: it closes the context menu, then routes the chosen
 * entry to the copy callback or to a feedback callback.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import android.content.Context

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.corepresentation.components.ContextMenuItemsScope

internal class ChatBotMenuAction(
  private val scope: ContextMenuItemsScope,
  private val item: ChatBotLongPressMenuItem,
  private val onCopyToClipboardClick: (String) -> Unit,
  private val message: ChatBotMessage,
  private val context: Context,
  private val onFeedbackThumbsUpClick: (String) -> Unit,
  private val onFeedbackThumbsDownClick: (String) -> Unit,
) : () -> Unit {
  override fun invoke() {
    // Collapse runs before any callback, so the menu closes whichever entry was picked.
    scope.collapse()
    // Copy hands over the message rendered as transcript text, while both thumbs entries hand over
    // only the message id.
    when (item) {
      ChatBotLongPressMenuItem.Copy -> onCopyToClipboardClick(message.toTranscript(context))
      ChatBotLongPressMenuItem.ThumbsUp -> onFeedbackThumbsUpClick(message.id)
      ChatBotLongPressMenuItem.ThumbsDown -> onFeedbackThumbsDownClick(message.id)
    }
  }
}
