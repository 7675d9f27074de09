package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * The unread message count for the chat badge; users without the chat menu item always see 0.
 */
class GetUnreadMessageCountUseCaseImpl(
    private val chatRepository: ChatRepository,
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
) : GetUnreadMessageCountUseCase {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(): Flow<Int> =
        isMenuItemAvailableFlowUseCase(Claim.Chat).flatMapLatest { isChatAvailable ->
            if (isChatAvailable) chatRepository.unreadMessagesCount else flowOf(0)
        }
}
