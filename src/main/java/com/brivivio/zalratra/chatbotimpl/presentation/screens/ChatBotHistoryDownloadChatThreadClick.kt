package com.brivivio.zalratra.chatbotimpl.presentation.screens

/**
 * Only passes the chat ID on to the contract's download handler.
 */
internal class ChatBotHistoryDownloadChatThreadClick(
  private val contract: ChatBotHistoryScreenContract,
) : (String) -> Unit {
  /**
   * Invokes the download chat thread button click event.
   *
   * @param chatId The chat ID.
   */
  override fun invoke(chatId: String) {
    contract.onDownloadChatThreadButtonClick(chatId)
  }
}
