/*
 * Answers availability once, instead of as a stream, by reading a single value from the flow-based
 * use case.
 */
package com.brivivio.zalratra.menuimpl.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase

import kotlinx.coroutines.flow.first

internal class IsMenuItemAvailableUseCaseImpl(
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
) : IsMenuItemAvailableUseCase {

    override suspend fun invoke(claim: Claim): Boolean {
        // first() suspends until the flow emits, then stops collecting. If the flow completes
        // without emitting, it throws NoSuchElementException.
        return isMenuItemAvailableFlowUseCase.invoke(claim).first()
    }
}
