package com.brivivio.zalratra.chatimpl.domain.models

import com.brivivio.zalratra.coredomain.usecases.error.DomainError

/**
 * State of the chat list as the repository loads it. Loading and Error can carry the list loaded
 * before; both default to null.
 */
sealed interface ChatListState {
    data class Loading(val data: ChatList? = null) : ChatListState

    data class Success(val data: ChatList?) : ChatListState

    data class Error(
        val domainError: DomainError,
        val data: ChatList? = null,
    ) : ChatListState
}
