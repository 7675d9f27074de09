/*
 * Carries the state of one punch in progress: its type, status, time and cost centers, plus an
 * optional note, photo and location.
 */
package com.brivivio.zalratra.punchimpl.data.model

import android.net.Uri
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import java.util.UUID

/**
 * identity gets a fresh random UUID only when none is passed, so copy() keeps the existing one.
 */
data class PunchFlowData(
    val identity: UUID = UUID.randomUUID(),
    val tempPunch: String? = null,
    val punchType: PunchType,
    val punchStatus: CurrentPunchType,
    val punchTime: Long,
    val costCenters: CostCenters,
    val note: String? = null,
    val photo: Uri? = null,
    val location: LocationData? = null,
) {
    /**
     * Both fields default to empty, so CostCenters() holds an empty string and an empty list.
     */
    data class CostCenters(
        val currentLaborLevelDisplayString: String = "",
        val currentLaborLevelDetailsList: List<CostCenterLevelItem> = emptyList()
    )
    /**
     * accuracy is widened to Double when the location is checked against geofences.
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
