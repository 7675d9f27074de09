/*
 * Declares every user action the AI assistant screen can raise as a callback, each carrying only
 * what the UI holds at that moment: typed text, a message id, a feedback value or a source.
 * Implementations receive these events.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource
import com.brivivio.zalratra.aiassistantimpl.presentation.models.RecommendedQuestion

internal interface AiAssistantScreenContract {
    fun onInputTextChange(inputText: String)
    fun onInputSendClick()
    fun onRecommendedQuestionClick(recommendedQuestion: RecommendedQuestion)
    fun onCopyToClipboardClick(text: String)
    fun onFeedbackThumbsUpClick(messageId: String)
    fun onFeedbackThumbsDownClick(messageId: String)
    fun onFeedbackSubmit(messageId: String, feedback: AiAssistantFeedback)
    fun onShareAdditionalFeedbackClick(feedback: AiAssistantFeedback)
    fun onSourceClick(source: AiAssistantSource)
    /**
     * These two take no argument, so the implementation must remember which link is pending from
     * an earlier call.
     */
    fun onCancelOpenExternalLink()
    fun onConfirmOpenExternalLink()
    fun onHistoryButtonClick()
    fun onCloseButtonClick()
    fun onNewChatClick()
    fun onTermsOfServiceOpenClick()
    fun onTermsOfServiceDismissRequest()
    /**
     * No question is passed, so the question to resend must already be held by the implementation.
     */
    fun onRetrySendQuestionButtonClick()
}
