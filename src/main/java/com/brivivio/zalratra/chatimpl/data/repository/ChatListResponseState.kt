/*
 * Models the states of a chat list request; only Error carries data.
 */
package com.brivivio.zalratra.chatimpl.data.repository

import com.brivivio.zalratra.coredata.remote.error.ErrorResult

sealed interface ChatListResponseState {

    data object Success : ChatListResponseState

    data object Empty : ChatListResponseState

    /**
     * Error details may be absent.
     */
    data class Error(val errorResult: ErrorResult?) : ChatListResponseState

    data object Loading : ChatListResponseState
}
