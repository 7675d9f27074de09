package com.brivivio.zalratra.chatbotimpl.presentation.screens

/**
 * Passes the tapped chat's ID to the contract's item-click handler.
 */
internal class ChatBotHistoryChatItemClick(
  private val contract: ChatBotHistoryScreenContract,
) : (String) -> Unit {
  /**
   * Invokes the chat item click event.
   *
   * @param chatId The chat ID.
   */
  override fun invoke(chatId: String) {
    contract.onChatItemClick(chatId)
  }
}
