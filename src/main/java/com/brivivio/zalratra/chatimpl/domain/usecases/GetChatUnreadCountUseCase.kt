package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatdomain.models.ChatUnreadCount
import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import kotlinx.coroutines.flow.Flow

/**
 * The unread count of one chat as live updates change it.
 */
class GetChatUnreadCountUseCase(
    private val chatRepository: ChatRepository,
) {
    operator fun invoke(chatId: String): Flow<ChatUnreadCount> =
        chatRepository.getChatUnreadCount(chatId)
}
