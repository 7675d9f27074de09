/*
 * Holds the data needed to submit one punch: its time, action and manual flag, plus an optional
 * signed timestamp, cost center selection, note and location. Identity defaults to a fresh random
 * UUID, so copies made with copy() keep the same identity.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import java.util.UUID

/**
 * Minimal data aggregator part to fulfill punch request data
 */
data class PunchFlowData(

    /**
     * Id of the punch flow
     */
    val identity: UUID = UUID.randomUUID(),
    val timestamp: SignedTimestamp? = null,
    val punchTime: Long,
    val costCenterSelection: CostCenterSelection? = null,
    val note: String? = null,
    val location: LocationData? = null,
    val isManual: Boolean,
    val punchAction: PunchAction
) {
    /**
     * Device position readings for a punch; the geofence check uses only latitude, longitude and
     * accuracy.
     */
    data class LocationData(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Float,
        val altitude: Double,
        val altitudeAccuracy: Float,
        val heading: Float,
        val speed: Float
    )
}
