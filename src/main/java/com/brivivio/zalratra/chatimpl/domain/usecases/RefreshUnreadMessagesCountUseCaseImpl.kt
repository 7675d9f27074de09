/*
 * Forwards a request to refresh the unread messages count to the chat repository, suspending until
 * the repository call returns.
 */
package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chat.domain.RefreshUnreadMessagesCountUseCase
import com.brivivio.zalratra.chatimpl.domain.ChatRepository

class RefreshUnreadMessagesCountUseCaseImpl(
    private val chatRepository: ChatRepository,
) : RefreshUnreadMessagesCountUseCase {
    override suspend fun invoke() {
        chatRepository.refreshUnreadMessagesCount()
    }
}
