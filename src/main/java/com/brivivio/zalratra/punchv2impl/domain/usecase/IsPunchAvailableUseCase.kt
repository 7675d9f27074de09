/*
 * Publishes whether punching is available: true only while the Punch menu claim is available and
 * an online or disconnected punch is allowed.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class IsPunchAvailableUseCase(
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    private val isPunchOnlineOrDisconnectedPunchAllowedUseCase: IsPunchOnlineOrDisconnectedPunchAllowedUseCase,
) {
    /**
     * combine emits nothing until both flows have emitted once, then recomputes on every new value
     * from either; menu true with punch false gives false.
     */
    operator fun invoke(): Flow<Boolean> = combine(
        isMenuItemAvailableFlowUseCase(Claim.Punch),
        isPunchOnlineOrDisconnectedPunchAllowedUseCase(),
    ) { menuItemAvailable, onlineOrDisconnectedPunchAllowed ->
        menuItemAvailable && onlineOrDisconnectedPunchAllowed
    }
}
