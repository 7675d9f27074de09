/*
 * Holds one punch activity for the domain layer, with its dates, punch type, cost centers, note,
 * and an optional adjustment total, tip and map location.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import kotlinx.datetime.Instant

/**
 * Defaults give empty cost centers, an empty note, and no adjustment, tip or location.
 */
data class PunchActivityRecord(
    val id: Int,
    val activityDate: Instant,
    val applyToDate: Instant,
    val eventTime: Instant?,
    val punchType: PunchType,
    val costCenters: List<CostCenterLevelItem> = emptyList(),
    val note: String = "",
    val adjustmentTotal: Int? = null,
    val tipAmount: Int? = null,
    val location: LatLng? = null,
)
