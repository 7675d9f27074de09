/*
 * Declares the user actions the chat bot screen reports: closing, history, new chat, typed input,
 * retry, per-message feedback, copying, sources and terms of service.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedback
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource

interface ChatBotScreenContract {
    fun onCloseButtonClick()

    fun onHistoryButtonClick()

    fun onNewChatClick()

    fun onSuggestedQuestionClick(questionText: String)

    fun onInputTextChange(inputText: String)

    fun onInputSendClick()

    fun onRetrySendQuestionButtonClick()

    fun onFeedbackThumbsUpClick(messageId: String)

    fun onFeedbackThumbsDownClick(messageId: String)

    /**
     * Pairs the feedback with the message it rates; the share call below gets only the feedback.
     */
    fun onFeedbackSubmit(messageId: String, feedback: ChatBotFeedback)

    fun onShareAdditionalFeedbackClick(feedback: ChatBotFeedback)

    fun onCopyToClipboardClick(text: String)

    fun onSourceClick(source: ChatBotSource)

    fun onTermsOfServiceOpenClick()

    fun onTermsOfServiceDismissRequest()
}
