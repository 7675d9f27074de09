/*
 * Builds the long-press context menu for one bot message. It emits one menu entry per item in the
 * message's contextMenuItems, in list order. Each entry is labelled from that item's string
 * resource and wired to a ChatBotMenuAction that carries the same callbacks.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.corepresentation.components.ContextMenuItemsScope
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

internal class ChatBotMenuItems(
  private val message: ChatBotMessage,
  private val onCopyToClipboardClick: (String) -> Unit,
  private val context: Context,
  private val onFeedbackThumbsUpClick: (String) -> Unit,
  private val onFeedbackThumbsDownClick: (String) -> Unit,
) : @Composable ContextMenuItemsScope.() -> Unit {
  @Composable
  override fun invoke(scope: ContextMenuItemsScope) {
    // An empty contextMenuItems list emits no entries at all.
    message.contextMenuItems.forEach { item ->
      PctyMenuItem(
        text = stringResource(id = item.buttonText),
        onClick =
          remember(scope, item, onCopyToClipboardClick, message, context, onFeedbackThumbsUpClick, onFeedbackThumbsDownClick) {
            // The action is remembered with every value it captures as a key, so recompositions
            // reuse the same click object and build a new one only when one of those inputs
            // changes.
            ChatBotMenuAction(
              scope = scope,
              item = item,
              onCopyToClipboardClick = onCopyToClipboardClick,
              message = message,
              context = context,
              onFeedbackThumbsUpClick = onFeedbackThumbsUpClick,
              onFeedbackThumbsDownClick = onFeedbackThumbsDownClick,
            )
          },
      )
    }
  }
}
