/*
 * Converts a punch activity response into a PunchActivityRecord, returning null when the id or
 * punch type is missing; a private helper converts the cost center entries, and incomplete ones
 * are dropped.
 */
@file:JvmName("PunchActivityRecordKt")

package com.brivivio.zalratra.punch.domain.model

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.punch.data.model.CostCentersResponse
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem

fun PunchActivityResponse.mapToDomain(): PunchActivityRecord? {
    if (punchActivityId != null) {
        // Returning null from the punchType elvis exits mapToDomain itself. Null adjustment
        // amounts count as 0, and a zero sum becomes null, so amounts 5 and -5 give no total.
        return PunchActivityRecord(
            id = punchActivityId,
            activityDate = activityDate,
            applyToDate = applyToDate,
            eventTime = this.punch?.eventTime,
            punchType = this.punchType ?: return null,
            costCenters = this.costCenters
                ?.mapNotNull { it.mapToLevelItem() } ?: emptyList(),
            note = this.punch?.employeeNote ?: "",
            adjustmentTotal = this.punch?.adjustments
                ?.sumOf { it.amount ?: 0 }
                .takeIf { it != 0 },
            // Coordinates of (0, 0) are treated as no location
            location = this.punch?.latitude.let { lat ->
                this.punch?.longitude.let { lon ->
                    if (lat == null || lon == null || (lat == 0.0 && lon == 0.0)) {
                        // Only both coordinates at 0.0 count as no location, so latitude 0.0 with
                        // longitude 5.0 is kept.
                        null
                    } else {
                        LatLng(lat, lon)
                    }
                }
            }
        )
    } else {
        return null
    }
}

private fun CostCentersResponse.mapToLevelItem(): CostCenterLevelItem? {
    // Local copies let detail and name be smart-cast after the null check.
    val detail = detail
    val name = name
    return if (detail != null && name != null) {
        CostCenterLevelItem(
            id = id.toString(),
            title = name,
            isEditable = false,
            costCenterItem = CostCenterValueItem(
                id = detail.id,
                code = detail.code.orEmpty(),
                description = detail.description.orEmpty()
            )
        )
    } else {
        null
    }
}
