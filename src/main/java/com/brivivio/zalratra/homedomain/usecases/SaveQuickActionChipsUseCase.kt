package com.brivivio.zalratra.homedomain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.homedata.model.SaveQuickChipsDataResponse
import com.brivivio.zalratra.homedata.repository.HomeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use case to save the user's selected quick action chips.
 *
 * This class takes a list of favorite chip identifiers, sends them to the repository,
 * and transforms the result into a domain-specific format.
 *
 * @property homeRepository The repository responsible for saving the quick action chips.
 */
class SaveQuickActionChipsUseCase(
    private val homeRepository: HomeRepository,
) {
    /**
     * Executes the save operation for the given list of quick chips.
     *
     * @param favorite A list of strings identifying the favorite chips to be saved.
     * @return A [Flow] that emits a [Result]. On success, the result contains a [SaveQuickChipsDataResponse].
     *   On failure, the result contains the repository error mapped to a domain error.
     */
    operator fun invoke(
        favorite: List<String>,
    ): Flow<Result<SaveQuickChipsDataResponse>> {
        // The favorites are forwarded in the given order without filtering, so an empty list is
        // sent as-is.
        return homeRepository.saveQuickActionChips(favorite)
            .map {
                // A success keeps only the response's data field. A failure carried in the Result
                // is passed through mapToDomainError. An exception thrown by the flow itself is
                // not mapped here.
                it.fold(
                    onSuccess = {
                        Result.success(it.data)
                    },
                    onFailure = {
                        Result.failure(mapToDomainError(it))
                    },
                )
            }
    }
}
