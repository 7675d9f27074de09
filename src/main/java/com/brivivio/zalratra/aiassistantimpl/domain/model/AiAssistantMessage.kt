/*
 * A single chat entry holding its type, text, timestamp, cited sources and optional feedback. Its
 * role checks come from the type. toTranscript turns it into plain text for the chat history
 * transcript.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

import android.content.Context
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.designsystem.utils.UiText

data class AiAssistantMessage(
    val id: String,
    val type: AiAssistantMessageType,
    val text: String,
    val timestamp: Long,
    val sources: List<AiAssistantSource>,
    val feedback: AiAssistantFeedback?
) {
    /**
     * AdditionalFeedback and Unknown messages are neither bot nor user messages.
     */
    val isBotMessage: Boolean
        get() = type == AiAssistantMessageType.Answer

    val isUserMessage: Boolean
        get() = type == AiAssistantMessageType.Question

    /**
     * @param context Supplied to translate "Sources" text into other languages.
     */
    fun toTranscript(context: Context): String {
        // When sources exist, a translated heading follows the text, with one "[title] (url)" line
        // per source.
        if (sources.isNotEmpty()) {
            return """
            $text
            ${UiText.StringResource(R.string.chat_bot_history_transcript_sources).asString(context)}:
            ${sources.joinToString(separator = "\n") { " - [${it.title}] (${it.url})" }}
            """.trimIndent()
        }
        // Without sources, the transcript is just the raw text, with no heading.
        return text
    }
}
