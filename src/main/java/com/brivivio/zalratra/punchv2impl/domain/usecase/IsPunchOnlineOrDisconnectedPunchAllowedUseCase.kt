/*
 * Emits true while online, or while offline if the mobile policy enables disconnected punching.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class IsPunchOnlineOrDisconnectedPunchAllowedUseCase(
    private val repository: PunchCoreRepository,
    private val isOnlineUseCase: IsOnlineUseCase,
) {
    /**
     * Nothing emits until both flows have emitted; a null policy counts as disabled, so being
     * offline yields false.
     */
    operator fun invoke(): Flow<Boolean> =
        combine(repository.mobilePolicy, isOnlineUseCase()) { mobilePolicy, isOnline ->
            isOnline || mobilePolicy?.isDisconnectedPunchEnabled == true
        }
}
