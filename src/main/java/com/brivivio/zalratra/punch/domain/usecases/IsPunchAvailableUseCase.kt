/*
 * Streams whether punching can be offered. The Punch menu claim is checked once; without it a
 * single false is emitted, otherwise the result tracks online state together with the mobile
 * policy's offline-punch flag.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class IsPunchAvailableUseCase (
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val punchRepository: PunchRepository,
    private val isOnlineUseCase: IsOnlineUseCase
) {
    operator fun invoke(): Flow<Boolean> = flow {
        // This check runs once per collection, so later changes to menu access show up only when
        // the flow is collected again.
        val isPunchAccessible = isMenuItemAvailableUseCase.invoke(Claim.Punch)
        if (!isPunchAccessible)
            emit(false)
        else
            emitAll(
                isOnlineUseCase().combine (
                    punchRepository.getMobilePolicy().map { mobilePolicy ->
                        mobilePolicy?.isOfflinePunchEnabled() ?: false
                    }
                ) {
                    // Available while online, or offline when the policy allows it; a null policy
                    // counts as not allowing it.
                    isOnline, isOfflineAccessible ->
                    isOnline || isOfflineAccessible
                }
            )
    }
}
