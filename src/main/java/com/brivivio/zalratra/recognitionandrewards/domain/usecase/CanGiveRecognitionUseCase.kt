/*
 * Answers whether the user may give a recognition by checking that the menu item for the
 * RecognitionAndRewardsAdd claim is available.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase

class CanGiveRecognitionUseCase(
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) {
    suspend operator fun invoke(): Boolean {
        return isMenuItemAvailableUseCase(Claim.RecognitionAndRewardsAdd)
    }
}
