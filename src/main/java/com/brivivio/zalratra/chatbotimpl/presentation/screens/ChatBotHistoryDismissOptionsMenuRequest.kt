package com.brivivio.zalratra.chatbotimpl.presentation.screens

/**
 * Exposes the contract's options-menu dismiss handler as a no-argument callback.
 */
internal class ChatBotHistoryDismissOptionsMenuRequest(private val contract: ChatBotHistoryScreenContract) : () -> Unit {
  /**
   * Invokes the dismiss options menu request event.
   */
  override fun invoke() {
    contract.onDismissOptionsMenuRequest()
  }
}
