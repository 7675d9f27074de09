/*
 * Size-change callback that forwards a message's new height only when that message is the last one
 * in the UiState it captured.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.ui.unit.IntSize

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel

internal class ChatBotSizeListener(
  private val message: ChatBotMessage,
  private val uiState: ChatBotViewModel.UiState,
  private val onLastItemChange: (String, Int) -> Unit,
) : (IntSize) -> Unit {
  override fun invoke(size: IntSize) {
    // last() throws on an empty list, so messages must hold at least one entry when a size
    // arrives.
    if (message.id == uiState.messages.last().id) {
      onLastItemChange(message.id, size.height)
    }
  }
}
