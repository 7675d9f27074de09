/*
 * Collects GPS state updates and passes each one to the coordinator.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punch.domain.model.GpsState

import kotlinx.coroutines.flow.FlowCollector

internal class LocationUpdatesCollector(
    private val coordinator: NewPunchCoordinator,
) : FlowCollector<GpsState> {

    override suspend fun emit(state: GpsState) {
        Logger.debug("NewPunchCoordinator#onLocation: $state", LogCategory.Punch)
        // The displaying flag stops a repeated mock detection from opening the screen again.
        if (coordinator.isMockLocationDetected(state) && !coordinator.isMockLocationScreenDisplaying) {
            coordinator.showMockLocation()
        }
        if (state is GpsState.Available) {
            // Only Available states are stored here, so the last good fix is kept while gpsState
            // also carries other states.
            coordinator.lastAvailableGpsState.emit(state)
        }
        coordinator.gpsState.emit(state)
    }
}
