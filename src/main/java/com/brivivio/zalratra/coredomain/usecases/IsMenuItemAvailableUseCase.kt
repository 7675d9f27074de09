package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredata.repository.MenuRepository

class IsMenuItemAvailableUseCase(
    private val menuRepository: MenuRepository
) {
    /**
     * A null claim is passed through as is, and the repository decides its availability.
     */
    suspend operator fun invoke(claim: Claim?): Boolean {
        return menuRepository.isMenuItemAvailable(claim)
    }
}
