/*
 * Contract for a one-shot suspending check of a claim's availability.
 */
package com.brivivio.zalratra.menu.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim

interface IsMenuItemAvailableUseCase {
    suspend operator fun invoke(claim: Claim): Boolean
}
