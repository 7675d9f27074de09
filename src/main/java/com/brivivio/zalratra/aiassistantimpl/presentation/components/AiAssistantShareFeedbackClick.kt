/*
 * Click handler that hands a message's feedback to onShareAdditionalFeedbackClick.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage

internal class AiAssistantShareFeedbackClick(
    private val message: AiAssistantMessage,
    private val onShareAdditionalFeedbackClick: (feedback: AiAssistantFeedback) -> Unit
) : () -> Unit {
    override fun invoke() {
        // run passes the feedback as the argument; when feedback is null, nothing is called.
        message.feedback?.run(onShareAdditionalFeedbackClick)
    }
}
