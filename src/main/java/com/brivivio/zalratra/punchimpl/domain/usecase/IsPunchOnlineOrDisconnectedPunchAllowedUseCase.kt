package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Tells whether a punch can be sent now: online, or offline with the mobile policy's disconnected
 * punch enabled.
 */
class IsPunchOnlineOrDisconnectedPunchAllowedUseCase(
    private val repository: PunchCoreRepository,
    private val isOnlineUseCase: IsOnlineUseCase,
) {
    /**
     * Emits true when online, or when offline with disconnected punch enabled; a null policy
     * counts as disabled.
     */
    operator fun invoke(): Flow<Boolean> =
        combine(repository.getMobilePolicy(), isOnlineUseCase()) { mobilePolicy, isOnline ->
            isOnline || mobilePolicy?.isDisconnectedPunchEnabled() == true
        }
}
