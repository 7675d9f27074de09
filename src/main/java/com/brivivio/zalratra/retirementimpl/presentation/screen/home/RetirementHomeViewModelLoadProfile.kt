package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import kotlinx.coroutines.flow.update

/**
 * Load Retirement Profile for the selected year
 *
 * @param selectedYear Year of data to retrieve
 */
internal suspend fun RetirementHomeViewModel.loadProfile(selectedYear: Int) {
    retirementProfileResult.emit(
        retirementRepository.getRetirementProfile(
            selectedYear = selectedYear,
        ),
    )
    // Cleared only after the result is emitted. If the repository call throws, profile stays
    // marked as loading.
    loadingStates.update { it.copy(profile = false) }
}
