package com.brivivio.zalratra.chatbotimpl.presentation.screens

/**
 * Exposes the contract's retry handler as a no-argument callback.
 */
internal class ChatBotHistoryRetryButtonClick(
  private val contract: ChatBotHistoryScreenContract,
) : () -> Unit {
  /**
   * Invokes the retry button click event.
   */
  override fun invoke() {
    contract.onRetryButtonClick()
  }
}
