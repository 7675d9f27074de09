/*
 * Turns each raw location fix into a geofence state by pairing it with the punch geofence settings
 * and forwarding the view model's mapping downstream.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import kotlinx.coroutines.flow.FlowCollector

internal class LocationDataCollector(
    private val collector: FlowCollector<LocationForecasterState?>,
    private val model: PunchCardViewModel
) : FlowCollector<LocationData> {
    override suspend fun emit(value: LocationData) {
        // Settings are requested anew on every fix rather than cached here.
        val geofenceSettings = model.getPunchGeofenceSettingsUseCase()
        collector.emit(
            model.toGeofenceState(
                value,
                geofenceSettings
            )
        )
    }
}
