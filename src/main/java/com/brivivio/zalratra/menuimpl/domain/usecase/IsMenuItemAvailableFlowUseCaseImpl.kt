/*
 * Maps the domain claim to the data-layer claim type and returns the repository's availability
 * flow for it unchanged. Callers therefore see every availability value the repository emits for
 * that claim.
 */
package com.brivivio.zalratra.menuimpl.domain.usecase

import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menuimpl.extensions.toClaimData

import kotlinx.coroutines.flow.Flow

internal class IsMenuItemAvailableFlowUseCaseImpl(
    private val menuRepository: MenuRepository,
) : IsMenuItemAvailableFlowUseCase {

    override fun invoke(claim: Claim): Flow<Boolean> {
        return menuRepository.isMenuItemAvailableFlow(claim.toClaimData())
    }
}
