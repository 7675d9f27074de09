/*
 * A cold flow that maps location data to forecaster states: each collect subscribes to the
 * upstream location flow and routes every value through a LocationDataCollector, which emits one
 * mapped state per fix.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LocationForecasterMapFlow(
    private val flow: Flow<LocationData>,
    private val model: PunchCardViewModel
) : Flow<LocationForecasterState?> {
    override suspend fun collect(
        collector: FlowCollector<LocationForecasterState?>
    ) {
        flow.collect(
            LocationDataCollector(
                collector,
                model
            )
        )
    }
}
