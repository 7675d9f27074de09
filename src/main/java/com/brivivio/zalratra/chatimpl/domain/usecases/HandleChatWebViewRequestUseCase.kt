package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.models.ApiCallResult

/**
 * Runs an API request that the web chat asks the app to make; request is the web chat's JSON.
 */
class HandleChatWebViewRequestUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(request: String): ApiCallResult =
        chatRepository.handleWebViewRequest(request)
}
