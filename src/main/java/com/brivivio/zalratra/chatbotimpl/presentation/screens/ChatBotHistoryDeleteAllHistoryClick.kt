package com.brivivio.zalratra.chatbotimpl.presentation.screens

/**
 * Exposes the contract's delete-all handler as a no-argument callback.
 */
internal class ChatBotHistoryDeleteAllHistoryClick(
  private val contract: ChatBotHistoryScreenContract,
) : () -> Unit {
  /**
   * Invokes the delete all history button click event.
   */
  override fun invoke() {
    contract.onDeleteAllHistoryButtonClick()
  }
}
