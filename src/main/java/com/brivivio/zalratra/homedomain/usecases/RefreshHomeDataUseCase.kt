package com.brivivio.zalratra.homedomain.usecases

import com.brivivio.zalratra.homedata.repository.HomeRepository

/**
 * Use case for refreshing the home screen data.
 *
 * This class encapsulates the logic for triggering a refresh of the home data
 * by calling the [HomeRepository.refreshHomeDataState] method.
 *
 * @property homeRepository The repository responsible for fetching and managing home data.
 */
class RefreshHomeDataUseCase(
    private val homeRepository: HomeRepository,
) {
    /**
     * Executes the use case.
     *
     * This function will trigger a suspending call to the repository
     * to refresh the home screen's data.
     */
    suspend operator fun invoke() {
        // Suspends until the repository finishes. Any exception it throws is not caught here and
        // reaches the caller.
        homeRepository.refreshHomeDataState()
    }
}
