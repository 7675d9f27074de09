package com.brivivio.zalratra.chatbotimpl.presentation.screens

/**
 * Exposes the contract's close handler as a no-argument callback.
 */
internal class ChatBotHistoryCloseButtonClick(
  private val contract: ChatBotHistoryScreenContract,
) : () -> Unit {
  /**
   * Invokes the close button click event.
   */
  override fun invoke() {
    contract.onCloseButtonClick()
  }
}
