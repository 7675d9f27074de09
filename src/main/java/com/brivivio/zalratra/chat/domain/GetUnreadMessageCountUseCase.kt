package com.brivivio.zalratra.chat.domain

import kotlinx.coroutines.flow.Flow

/**
 * The number of unread chat messages, for the chat badges on home, menu, search and notifications.
 * It emits again whenever the count changes.
 */
interface GetUnreadMessageCountUseCase {
    operator fun invoke(): Flow<Int>
}
