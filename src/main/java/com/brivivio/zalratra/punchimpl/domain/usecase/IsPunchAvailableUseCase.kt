/*
 * Exposes punch availability as a flow that is true only while the Punch menu item is available
 * and the online-or-disconnected check also emits true.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Denotes whether or not the punch feature should be available.
 */
class IsPunchAvailableUseCase(
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    private val isPunchOnlineOrDisconnectedPunchAllowedUseCase: IsPunchOnlineOrDisconnectedPunchAllowedUseCase,
) {

    operator fun invoke(): Flow<Boolean> {
        // combine emits nothing until both flows have emitted once, then recomputes the AND on
        // every new value from either side.
        return isMenuItemAvailableFlowUseCase(Claim.Punch)
            .combine(isPunchOnlineOrDisconnectedPunchAllowedUseCase()) { locationPermitted, isPunchOnlineOrDisconnectedPunchAllowed ->
                locationPermitted && isPunchOnlineOrDisconnectedPunchAllowed
            }
    }
}
