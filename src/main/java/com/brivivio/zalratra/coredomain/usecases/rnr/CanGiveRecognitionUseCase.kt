package com.brivivio.zalratra.coredomain.usecases.rnr

import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase

/**
 * Determines if the employee is allowed to give recognition.
 * */
internal class CanGiveRecognitionUseCase(
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) {
    /**
     * True exactly when the menu item for the RecognitionAndRewardsAdd claim is available.
     */
    suspend operator fun invoke(): Boolean {
        return isMenuItemAvailableUseCase(Claim.RecognitionAndRewardsAdd)
    }
}
