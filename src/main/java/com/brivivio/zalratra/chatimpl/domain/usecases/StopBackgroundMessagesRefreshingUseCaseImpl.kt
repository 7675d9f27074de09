package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chat.domain.StopBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.chatimpl.domain.ChatRepository

class StopBackgroundMessagesRefreshingUseCaseImpl(
    private val chatRepository: ChatRepository,
) : StopBackgroundMessagesRefreshingUseCase {
    override fun invoke() {
        chatRepository.stopObservingChatUnreadCount()
    }
}
