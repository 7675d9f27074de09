package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punch.domain.usecase.IsTlmHealthyLegacyUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * Health signal for Time & Labor of the time clock. The Punch menu availability is read once per
 * collection.
 */
class IsTlmHealthyLegacyUseCaseImpl(
    private val repository: PunchRepository,
    private val isInEmergencyStatusUseCase: IsInEmergencyStatusUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
) : IsTlmHealthyLegacyUseCase {
    /**
     * Precedence (first match wins): Punch menu item not available, disconnected punch enabled or
     * not in emergency give true; offline while in emergency gives false; otherwise the punch API's
     * health verdict, where no verdict counts as unhealthy.
     */
    override fun invoke(): Flow<Boolean> = flow { emit(isMenuItemAvailableUseCase(Claim.Punch)) }
        .transformLatest { isTimeAndLaborEnabled ->
            if (!isTimeAndLaborEnabled) {
                emitAll(flowOf(true))
            } else {
                emitAll(
                    combine(
                        repository.getMobilePolicy(),
                        isOnlineUseCase().distinctUntilChanged(),
                        isInEmergencyStatusUseCase(),
                        repository.isPunchApiHealthyFlow(),
                    ) { mobilePolicy, isOnline, isInEmergency, isApiHealthy ->
                        when {
                            mobilePolicy?.isDisconnectedPunchEnabled() == true -> true
                            !isInEmergency -> true
                            !isOnline -> false
                            else -> isApiHealthy
                        }
                    },
                )
            }
        }
        .distinctUntilChanged()
}
