/*
 * Function value that passes the text of the tapped suggested question to the contract.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentSuggestedQuestionClick(
    private val contract: ChatBotScreenContract,
) : ((String) -> Unit) {
    override fun invoke(question: String) = contract.onSuggestedQuestionClick(question)
}
