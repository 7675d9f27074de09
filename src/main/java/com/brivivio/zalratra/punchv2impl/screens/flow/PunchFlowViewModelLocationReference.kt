package com.brivivio.zalratra.punchv2impl.screens.flow

import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowParams

/** Suspend callback for location updates that forwards the obtained location to the view model's onLocationObtained. **/
internal suspend fun PunchFlowViewModel.requestLocationUpdatesOnLocationObtained(
    data: LocationData,
    params: PunchFlowParams,
) = onLocationObtained(data, params)
