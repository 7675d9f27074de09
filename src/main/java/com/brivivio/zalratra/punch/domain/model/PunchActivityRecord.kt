/*
 * Holds one punch activity in domain form, as built by mapToDomain from a response; optional
 * fields default to empty values.
 */
package com.brivivio.zalratra.punch.domain.model

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import kotlinx.datetime.Instant

/**
 * eventTime is null when the response carries no punch.
 */
data class PunchActivityRecord(
    val id: Int,
    val activityDate: Instant,
    val applyToDate: Instant,
    val eventTime: Instant?,
    val punchType: PunchState.PunchTypeCode,
    val costCenters: List<CostCenterLevelItem> = emptyList(),
    val note: String = "",
    val adjustmentTotal: Int? = null,
    val tipAmount: Int? = null,
    val location: LatLng? = null
)
