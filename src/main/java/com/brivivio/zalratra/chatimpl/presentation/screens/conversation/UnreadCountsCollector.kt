package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatdomain.models.ChatUnreadCount

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each unread count emitted by the collected flow to the view model.
 */
internal class UnreadCountsCollector(
    private val viewModel: ChatConversationViewModel
): FlowCollector<ChatUnreadCount> {
    override suspend fun emit(value: ChatUnreadCount) {
        viewModel.setUnreadCount(value)
    }
}
