/*
 * Converts a network punch activity response into a domain record, or returns null when the
 * response has no activity id or punch type. Cost center entries are mapped one by one through
 * mapToLevelItem, and entries lacking detail or a name are dropped. Note, event time, adjustments
 * and coordinates are read through the nullable punch object, with empty or null fallbacks.
 */
@file:JvmName("PunchActivityRecordKt")

package com.brivivio.zalratra.punchv2impl.domain.model

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.punchv2impl.data.model.CostCentersResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem

internal fun PunchActivityResponse.mapToDomain(): PunchActivityRecord? {
    val id = punchActivityId ?: return null
    val activityDate = activityDate
    val applyToDate = applyToDate
    val eventTime = punch?.eventTime
    val punchType = punchType ?: return null
    val costCenters = costCenters?.mapNotNull { centers -> centers.mapToLevelItem() } ?: emptyList()
    val note = punch?.employeeNote.orEmpty()
    // Null amounts count as 0, and a zero total becomes null, so amounts 5 and -5 yield null; a
    // missing punch or adjustment list also yields null.
    val adjustmentTotal = punch?.adjustments?.sumOf { adjustments ->
        adjustments.amount ?: 0
    }.takeIf { adjustmentTotal -> adjustmentTotal != 0 }
    val latitude = punch?.latitude
    val longitude = punch?.longitude
    // Both coordinates must be present and not both zero: (0.0, 12.3) still gives a location,
    // while (0.0, 0.0) gives null.
    val location = if (
        latitude != null && longitude != null &&
            (latitude != 0.0 || longitude != 0.0)
    ) {
        LatLng(latitude, longitude)
    } else {
        null
    }

    // This mapping always leaves tipAmount null.
    return PunchActivityRecord(
        id = id,
        activityDate = activityDate,
        applyToDate = applyToDate,
        eventTime = eventTime,
        punchType = punchType,
        costCenters = costCenters,
        note = note,
        adjustmentTotal = adjustmentTotal,
        tipAmount = null,
        location = location,
    )
}

private fun CostCentersResponse.mapToLevelItem(): CostCenterLevelItem? {
    val costCenterDetail = detail ?: return null
    val id = id.toString()
    val name = name ?: return null
    val code = costCenterDetail.code.orEmpty()
    val description = costCenterDetail.description.orEmpty()
    // Cost centers that come from an existing activity are always marked non-editable.
    return CostCenterLevelItem(
        id = id,
        title = name,
        isEditable = false,
        costCenterItem = CostCenterValueItem(code = code, description = description),
    )
}
