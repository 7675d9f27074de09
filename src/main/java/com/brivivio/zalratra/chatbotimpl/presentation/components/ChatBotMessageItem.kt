/*
 * Composes one bot message inside a context-menu content scope. It attaches a size listener that
 * reports the height of the newest message, decides whether feedback buttons appear, and enables
 * long press only when the message has menu items.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource
import com.brivivio.zalratra.chatbotimpl.presentation.components.message.BotMessage
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel
import com.brivivio.zalratra.corepresentation.components.ContextMenuContentScope

internal class ChatBotMessageItem(
  private val message: ChatBotMessage,
  private val uiState: ChatBotViewModel.UiState,
  private val onLastItemChange: (String, Int) -> Unit,
  private val onFeedbackThumbsUpClick: (String) -> Unit,
  private val onFeedbackThumbsDownClick: (String) -> Unit,
  private val onCopyToClipboardClick: (String) -> Unit,
  private val onSourceClick: (ChatBotSource) -> Unit,
) : @Composable ContextMenuContentScope.() -> Unit {
  @Composable
  override fun invoke(scope: ContextMenuContentScope) {
    // Keyed on message, uiState and callback, so each new UiState yields a listener that compares
    // against the current message list.
    val sizeListener =
      remember(message, uiState, onLastItemChange) {
        ChatBotSizeListener(message, uiState, onLastItemChange)
      }
    val sizeModifier = Modifier.onSizeChanged(sizeListener)
    // True only with no submission in progress, no chips and no non-blank additional text; null
    // feedback counts as none, so chips empty with additionalText " " still shows the buttons.
    val hasNoFeedback =
      !uiState.isFeedbackSubmitInProgress &&
        message.feedback?.chips.isNullOrEmpty() &&
        message.feedback?.additionalText.isNullOrBlank()

    // onLongPress receives null when contextMenuItems is empty.
    BotMessage(
      message = message,
      shouldShowFeedbackButtons = hasNoFeedback,
      onFeedbackThumbsUpClick = onFeedbackThumbsUpClick,
      onFeedbackThumbsDownClick = onFeedbackThumbsDownClick,
      onCopyToClipboardClick = onCopyToClipboardClick,
      onSourceClick = onSourceClick,
      onLongPress = scope.expand.takeIf { message.contextMenuItems.isNotEmpty() },
      modifier = sizeModifier,
    )
  }
}
