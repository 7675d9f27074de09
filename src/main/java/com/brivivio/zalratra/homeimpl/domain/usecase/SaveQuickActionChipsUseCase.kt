/*
 * Saves favourite quick action chips through the home repository and reduces its response to a
 * domain-level Result.
 */
package com.brivivio.zalratra.homeimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.homeapi.domain.HomeRepository
import com.brivivio.zalratra.homeapi.domain.SaveQuickChipsData

class SaveQuickActionChipsUseCase(
    private val homeRepository: HomeRepository,
) {
    suspend operator fun invoke(favorite: List<String>): Result<SaveQuickChipsData> {
        // On success, the response's data field is unwrapped; any failure goes through
        // mapToDomainError before it is returned.
        return homeRepository.saveQuickActionChips(favorite).fold(
            onSuccess = { Result.success(it.data) },
            onFailure = { Result.failure(it.mapToDomainError()) }
        )
    }
}
