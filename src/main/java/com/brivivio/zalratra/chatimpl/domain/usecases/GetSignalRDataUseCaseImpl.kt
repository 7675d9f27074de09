package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chat.domain.GetSignalRDataUseCase
import com.brivivio.zalratra.chat.domain.SignalRData
import com.brivivio.zalratra.chatimpl.domain.ChatRepository

class GetSignalRDataUseCaseImpl(
    private val chatRepository: ChatRepository,
) : GetSignalRDataUseCase {
    override suspend fun invoke(): Result<SignalRData> = chatRepository.getSignalRData()
}
