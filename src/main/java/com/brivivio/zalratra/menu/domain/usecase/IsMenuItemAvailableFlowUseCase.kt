/*
 * Contract that streams whether the menu item for a given claim is available.
 */
package com.brivivio.zalratra.menu.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import kotlinx.coroutines.flow.Flow

interface IsMenuItemAvailableFlowUseCase {
    operator fun invoke(claim: Claim): Flow<Boolean>
}
