package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.models.FileApiResult

/**
 * Runs a file request (upload or download) that the web chat asks the app to make.
 */
class HandleFileApiRequestUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(request: String): FileApiResult =
        chatRepository.handleFileApiRequest(request)
}
