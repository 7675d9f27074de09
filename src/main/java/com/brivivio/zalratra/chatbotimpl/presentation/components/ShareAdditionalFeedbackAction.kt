/*
 * Click handler that passes the message's feedback to the share callback and does nothing when the
 * message has no feedback.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedback
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage

internal class ShareAdditionalFeedbackAction(
  private val message: ChatBotMessage,
  private val onShareAdditionalFeedbackClick: (ChatBotFeedback) -> Unit,
) : () -> Unit {
  override fun invoke() {
    message.feedback?.let(onShareAdditionalFeedbackClick)
  }
}
