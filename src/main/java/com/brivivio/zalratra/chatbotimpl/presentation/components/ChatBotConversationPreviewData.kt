/*
 * Fixed sample data for previews: one user avatar, four messages, and a complete UI state built
 * from them. The messages alternate between question and answer, with a question first. The
 * annotation on the object marks it for the Kover coverage tool.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessageType
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotUserAvatar
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

@IgnoreByKover
internal data object ChatBotConversationPreviewData {

    val userAvatar = ChatBotUserAvatar(
        userName = "Alex Example",
        avatarText = "AE",
        imageUrl = ""
    )

    /**
     * Ids run from "1" to "4". Every message has createdUtc 0, no sources and null as its last
     * positional argument.
     */
    val messages: PersistentList<ChatBotMessage> = persistentListOf<ChatBotMessage>(
        ChatBotMessage(
            id = "1",
            type = ChatBotMessageType.Question,
            text = "User question 1.",
            createdUtc = 0L,
            sources = emptyList(),
            null
        ),
        ChatBotMessage(
            id = "2",
            type = ChatBotMessageType.Answer,
            text = "ChatBot answer 1.",
            createdUtc = 0L,
            sources = emptyList(),
            null
        ),
        ChatBotMessage(
            id = "3",
            type = ChatBotMessageType.Question,
            text = "User question 2.",
            createdUtc = 0L,
            sources = emptyList(),
            null
        ),
        ChatBotMessage(
            id = "4",
            type = ChatBotMessageType.Answer,
            text = "ChatBot answer 2.",
            createdUtc = 0L,
            sources = emptyList(),
            null
        ),
    )

    /**
     * Reads messages and userAvatar, which must stay declared above it because object properties
     * are initialized top to bottom. The state shown is waiting for user input, with input visible
     * and enabled, suggestions visible but no recommended questions, and the error callout hidden.
     */
    val uiState = ChatBotViewModel.UiState(
        chatBotUiState = ChatBotViewModel.ChatBotUiState.WaitingForUserInput,
        updateConversation = false,
        messages = messages,
        chatBotUserAvatar = userAvatar,
        recommendedQuestions = emptyList(),
        userInput = "",
        noSearchResults = false,
        suggestionsVisible = true,
        inputVisible = true,
        inputEnabled = true,
        errorCallout = ChatBotViewModel.ErrorCallout.Hidden
    )
}
