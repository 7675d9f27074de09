package com.brivivio.zalratra.chatbotimpl.presentation.screens

/**
 * Forwards every search text, empty included, to the contract unchanged.
 */
internal class ChatBotHistorySearchTextChange(
  private val contract: ChatBotHistoryScreenContract,
) : (String) -> Unit {
  /**
   * Invokes the search text change event.
   *
   * @param text The new search text.
   */
  override fun invoke(text: String) {
    contract.onSearchTextChange(text)
  }
}
