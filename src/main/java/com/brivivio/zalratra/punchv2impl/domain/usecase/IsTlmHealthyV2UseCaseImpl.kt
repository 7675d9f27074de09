package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsTlmHealthyV2UseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * The Punch menu availability is read once per collection, so a later change in it is seen only by
 * collecting again.
 */
class IsTlmHealthyV2UseCaseImpl(
    private val repository: PunchRepository,
    private val isInEmergencyStatusUseCase: IsInEmergencyStatusUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
) : IsTlmHealthyV2UseCase {

    /**
     * Health signal for Time & Labor within v2.
     *
     * Precedence (first match wins):
     *  - Punch menu item not available → `true` (no health signal applies).
     *  - Disconnected punch enabled → `true` (health signals are irrelevant).
     *  - Not in emergency → `true` (healthy).
     *  - Offline while emergency is on → `false` (cannot punch online).
     *  - Otherwise → the verdict of `isPunchApiHealthyFlow`; no verdict counts as unhealthy.
     */
    override fun invoke(): Flow<Boolean> = flow { emit(isMenuItemAvailableUseCase(Claim.Punch)) }
        .transformLatest { isTimeAndLaborEnabled ->
            if (!isTimeAndLaborEnabled) {
                // Time and labor is not enabled, no health signal is relevant
                emitAll(flowOf(true))
            } else {
                // combine emits nothing until all four sources have emitted once, so even the
                // disconnected-punch case waits for the API health flow's first value. Each branch
                // yields a single-value flow, which flattenConcat unwraps in order.
                emitAll(
                    combine(
                        repository.mobilePolicy.map { it?.isDisconnectedPunchEnabled == true },
                        isOnlineUseCase().distinctUntilChanged(),
                        isInEmergencyStatusUseCase(),
                        repository.isPunchApiHealthyFlow,
                    ) { disconnectedPunchEnabled, isOnline, isInEmergency, isApiHealthy ->
                        when {
                            disconnectedPunchEnabled -> flowOf(true) // disconnected punch does not require punch api health
                            !isInEmergency -> flowOf(true) // punch api is healthy, if not in emergency
                            // Offline is checked before the API verdict, so a healthy verdict is
                            // ignored while offline.
                            !isOnline -> flowOf(false) // no punch api health check can be performed
                            else -> flowOf(isApiHealthy == true) // healthy only on an explicit positive verdict
                        }
                    }.flattenConcat()
                )
            }
        }
        .distinctUntilChanged() // Only emit when status actually changes - prevents duplicates
}
