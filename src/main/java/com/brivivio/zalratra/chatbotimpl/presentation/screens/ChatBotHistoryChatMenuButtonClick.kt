package com.brivivio.zalratra.chatbotimpl.presentation.screens

/**
 * Passes the tapped chat's ID to the contract's menu handler.
 */
internal class ChatBotHistoryChatMenuButtonClick(
  private val contract: ChatBotHistoryScreenContract,
) : (String) -> Unit {
  /**
   * Invokes the chat menu button click event.
   *
   * @param chatId The chat ID.
   */
  override fun invoke(chatId: String) {
    contract.onChatMenuButtonClick(chatId)
  }
}
