/*
 * Starts background observation of the chat unread count by passing the caller's initial-delay
 * flag unchanged to the chat repository, without suspending.
 */
package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chat.domain.StartBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.chatimpl.domain.ChatRepository

class StartBackgroundMessagesRefreshingUseCaseImpl(
    private val chatRepository: ChatRepository,
) : StartBackgroundMessagesRefreshingUseCase {
    override fun invoke(withInitialDelay: Boolean) {
        chatRepository.startObservingChatUnreadCount(withInitialDelay)
    }
}
