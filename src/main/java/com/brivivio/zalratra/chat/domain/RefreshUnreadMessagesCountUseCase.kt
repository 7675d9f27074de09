package com.brivivio.zalratra.chat.domain

/**
 * Fetches the unread chat message count again, e.g. when a chat push arrives.
 */
interface RefreshUnreadMessagesCountUseCase {
    suspend operator fun invoke()
}
