package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.chatapi.domain.GetSignalRDataUseCase
import com.brivivio.zalratra.chatapi.domain.SignalRData
import com.brivivio.zalratra.chatdata.remote.repository.ChatRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

class GetSignalRDataUseCaseImpl(val chatRepository: ChatRepository) :
    GetSignalRDataUseCase {
    /**
     * Gets SignalR connection data from the chat repository and passes it on as a Result, mapping
     * a success to domain SignalRData and a failure to a domain error.
     */
    override suspend fun invoke(): Result<SignalRData> {
        return chatRepository.getSignalRData().fold(
            onSuccess = { Result.success(it.mapToDomain()) },
            onFailure = { Result.failure(it.mapToDomainError()) }
        )
    }
}
