/*
 * Merges eleven separate flows into one ChatBotViewModel.UiState stream by combining their latest
 * values and reading them by position.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotUserAvatar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * The flows array must hold exactly these eleven flows in the order read below: state, new-chat
 * flag, messages, avatar, previous chats, chat id, four boolean flags, then the nullable error
 * callout. A wrong order or type fails a cast on the first combined value, and fewer than eleven
 * flows throws an index error. Nothing is emitted until every flow has emitted once.
 */
internal class CombinedUiStateFlow(
    private val flows: Array<Flow<*>>,
) : Flow<ChatBotViewModel.UiState> {
    // The latest values arrive in the same order as the source flows.
    override suspend fun collect(collector: FlowCollector<ChatBotViewModel.UiState>) =
        combine(*flows) { array ->
            ChatBotViewModel.UiState(
                state = array[0] as ChatBotViewModel.ChatBotUiState,
                isNewChatButtonEnabled = array[1] as Boolean,
                messages = array[2] as List<ChatBotMessage>,
                userAvatar = array[3] as ChatBotUserAvatar,
                previousChats = array[4] as List<ChatBotMessage>,
                currentChatId = array[5] as String,
                showHistoryButton = array[6] as Boolean,
                showOverflowBot = array[7] as Boolean,
                showAvatarClose = array[8] as Boolean,
                inputEnabled = array[9] as Boolean,
                errorCallout = array[10] as ChatBotViewModel.ErrorCallout?,
            )
        }.collect(collector)
}
