package com.brivivio.zalratra.chatbotimpl.presentation.screens

/**
 * Only passes the chat ID on to the contract's delete-thread handler.
 */
internal class ChatBotHistoryDeleteChatThreadClick(
  private val contract: ChatBotHistoryScreenContract,
) : (String) -> Unit {
  /**
   * Invokes the delete chat thread button click event.
   *
   * @param chatId The chat ID.
   */
  override fun invoke(chatId: String) {
    contract.onDeleteChatThreadButtonClick(chatId)
  }
}
