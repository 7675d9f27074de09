/*
 * Chat list loading, success and error states, each carrying a nullable ChatList that Loading and
 * Error default to null.
 */
package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.chatdomain.models.ChatList
import com.brivivio.zalratra.coredomain.usecases.error.DomainError

sealed interface ChatListState{
    data class Loading( val data: ChatList? = null): ChatListState

    data class Success( val data: ChatList?) : ChatListState

    /**
     * Both fields are nullable, so an Error may hold neither.
     */
    data class Error(
        val domainError: DomainError?,
        val data: ChatList? = null,
    ) : ChatListState
}
