/*
 * Emits a Boolean health flag that is false only when the Punch menu item is available, the device
 * is online or the mobile policy allows offline punch, emergency status is active, and the
 * repository's TLM health flow emits false. Every other combination yields true.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.base.extensions.withPrevious
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class IsTlmHealthyUseCase(
    private val repository: PunchRepository,
    private val isInEmergencyStatusUseCase: IsInEmergencyStatusUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
) {
    operator fun invoke(): Flow<Boolean> = flow {
        // Availability is read once per collection, so later changes to the Punch menu item are
        // not picked up until the flow is collected again.
        emit(isMenuItemAvailableUseCase(claim = Claim.Punch))
    }.flatMapLatest { isPunchServiceEnabled ->
        if (isPunchServiceEnabled) {
            // withPrevious pairs each connectivity value with the one before it, which is how an
            // offline-to-online transition is detected. A previous value of null does not trigger
            // a refresh.
            isOnlineUseCase().withPrevious().combine(
                repository.getMobilePolicy()
                    .map { it != null && it.isOfflinePunchEnabled() }
            ) { (previousIsOnline, isOnline), isOfflinePunchEnabled ->
                if (previousIsOnline == false && isOnline) {
                    // Just came back online, so refresh the punch health status now
                    repository.refreshPunchHealthStatus()
                }
                // Offline with offline punch allowed gives true, so the emergency health check
                // still applies. Offline without it gives false, which the next stage turns into
                // true.
                isOnline || isOfflinePunchEnabled
            }
        } else {
            flowOf(false)
        }
    }.flatMapLatest {
        if (it) {
            isInEmergencyStatusUseCase().flatMapLatest { inEmergencyStatus ->
                if (inEmergencyStatus) {
                    repository.isTlmHealthy()
                } else {
                    flowOf(true)
                }
            }
        } else {
            flowOf(true)
        }
    }.distinctUntilChanged()
}
