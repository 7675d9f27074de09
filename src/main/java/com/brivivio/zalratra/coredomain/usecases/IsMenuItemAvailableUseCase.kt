package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredata.model.ClaimData
import com.brivivio.zalratra.coredata.repository.MenuRepository

class IsMenuItemAvailableUseCase(
    private val menuRepository: MenuRepository
) {
    /**
     * The claim is looked up as the ClaimData of the same name; a null claim is never available.
     */
    suspend operator fun invoke(claim: Claim?): Boolean {
        return claim?.let { menuRepository.isMenuItemAvailable(ClaimData.valueOf(it.name)) } ?: false
    }
}
