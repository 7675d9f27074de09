package com.brivivio.zalratra.chatbotimpl.presentation.screens

/**
 * Passes the swiped chat's ID unchanged to the contract's swipe-to-delete handler.
 */
internal class ChatBotHistoryChatItemSwipeToDelete(
  private val contract: ChatBotHistoryScreenContract,
) : (String) -> Unit {
  /**
   * Invokes the chat item swipe to delete event.
   *
   * @param chatId The chat ID.
   */
  override fun invoke(chatId: String) {
    contract.onChatItemSwipeToDelete(chatId)
  }
}
