package com.brivivio.zalratra.punchv2impl.domain.model

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import kotlinx.datetime.Instant

/**
 * domain representation of activity record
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
