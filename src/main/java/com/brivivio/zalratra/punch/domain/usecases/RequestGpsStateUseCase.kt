/*
 * Turns the stored mobile policy into a stream of GPS states. Each policy emission cancels the
 * previous inner flow and starts a new one. With a policy, mapped location updates are relayed.
 * Without one, a refresh of essential states is requested and Unavailable is emitted once.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.GpsState
import com.brivivio.zalratra.punch.domain.model.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class RequestGpsStateUseCase(
    private val getLocationUpdatesUseCase: GetLocationUpdatesUseCase,
    private val punchRepository: PunchRepository,
) {

    operator fun invoke(): Flow<GpsState> {
        return punchRepository.getMobilePolicy()
            .transformLatest { mobilePolicy ->
                val locationUpdates = if (mobilePolicy != null) {
                    getLocationUpdatesUseCase()
                        .map { it.mapToDomain() }
                } else {
                    // No mobile policy yet: refresh it and report GPS as unavailable meanwhile.
                    punchRepository.refreshEssentialStates()
                    flowOf(GpsState.Unavailable)
                }
                // emitAll suspends here while the chosen flow runs, and the next policy emission
                // cancels it and switches branches.
                emitAll(locationUpdates)
            }
    }
}
