/*
 * Fetches client settings from the community repository, passing success through unchanged and
 * replacing any failure's exception with its mapToDomainError result.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.ClientSettingsResponse
import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

class GetClientSettingsUseCase(
    private val communityRepository: CommunityRepository,
) {
    suspend operator fun invoke(): Result<ClientSettingsResponse> {
        return communityRepository.fetchClientSettings()
            .onFailure { return Result.failure(it.mapToDomainError()) }
    }
}
