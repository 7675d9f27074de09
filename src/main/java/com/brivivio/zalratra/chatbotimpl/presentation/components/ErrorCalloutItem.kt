/*
 * Lazy-list item that shows the callout matching the state's errorCallout; only the send-question
 * error uses the retry callback.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel

internal class ErrorCalloutItem(
  private val uiState: ChatBotViewModel.UiState,
  private val onRetrySendQuestionButtonClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    when (uiState.errorCallout) {
      // Hidden composes nothing, and the limit-exceeded callout receives no retry.
      ChatBotViewModel.ErrorCallout.Hidden -> Unit
      ChatBotViewModel.ErrorCallout.SendQuestionError -> SendQuestionErrorCallout(onRetrySendQuestionButtonClick)
      ChatBotViewModel.ErrorCallout.MessageLimitExceededError -> MessageLimitExceededErrorCallout()
    }
  }
}
