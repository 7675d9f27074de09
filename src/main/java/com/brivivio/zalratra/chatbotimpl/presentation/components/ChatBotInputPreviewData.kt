/*
 * Holds fixed sample data for composable previews: one user avatar and a short conversation of
 * four messages. The messages alternate Question and Answer, starting with a question.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessageType
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotUserAvatar

import kotlinx.collections.immutable.persistentListOf

@IgnoreByKover
internal data object ChatBotInputPreviewData {
    val userAvatar = ChatBotUserAvatar(userName = "Henrietta Smith", initials = "HS", photo = "")
    /**
     * Ids run "1" to "4" in conversation order. Every timestamp is 0L, so only list order
     * separates the messages. The positional fifth argument is an empty list for each message, and
     * linkUrl is null.
     */
    val messages = persistentListOf(
        ChatBotMessage(
            id = "1",
            type = ChatBotMessageType.Question,
            text = "User question 1.",
            timestampUtc = 0L,
            emptyList(),
            linkUrl = null,
        ),
        ChatBotMessage(
            id = "2",
            type = ChatBotMessageType.Answer,
            text = "ChatBot answer 1.",
            timestampUtc = 0L,
            emptyList(),
            linkUrl = null,
        ),
        ChatBotMessage(
            id = "3",
            type = ChatBotMessageType.Question,
            text = "User question 2.",
            timestampUtc = 0L,
            emptyList(),
            linkUrl = null,
        ),
        ChatBotMessage(
            id = "4",
            type = ChatBotMessageType.Answer,
            text = "ChatBot answer 2.",
            timestampUtc = 0L,
            emptyList(),
            linkUrl = null,
        ),
    )
}
