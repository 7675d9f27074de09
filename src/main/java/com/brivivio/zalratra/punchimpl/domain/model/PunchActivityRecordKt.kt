/*
 * Converts a punch activity response into a PunchActivityRecord, or null when the response lacks
 * an id or punch type. A private helper turns each cost center into a read-only level item and
 * skips any that lacks detail or name.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.punchimpl.data.model.CostCentersResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterValueItem

internal fun PunchActivityResponse.mapToDomain(): PunchActivityRecord? {
    // The local copy lets the null check below smart-cast the punch type to non-null.
    val punchType = punchType
    if (
        punchActivityId == null ||
        punchType == null
    ) return null

    // adjustmentTotal sums the amounts with null counted as 0, and is null when the sum is 0 or
    // there are no adjustments: 5, null, -5 gives null, while 3, null gives 3.
    return PunchActivityRecord(
        id = punchActivityId,
        activityDate = activityDate,
        applyToDate = applyToDate,
        eventTime = punch?.eventTime,
        punchType = punchType,
        costCenters = costCenters
            ?.mapNotNull { costCenter -> costCenter.mapToLevelItem() }
            .orEmpty(),
        note = punch?.employeeNote.orEmpty(),
        adjustmentTotal = punch?.adjustments?.sumOf { it.amount ?: 0 }.takeIf { it != 0 },
        tipAmount = null,
        location = punch?.latitude.let { lat ->
            punch?.longitude.let { lng ->
                if (lat != null && lng != null && (lat != 0.0 || lng != 0.0)) {
                    // Both coordinates must be present and not both zero: (0.0, 0.0) gives null,
                    // while (0.0, 12.5) gives a LatLng.
                    LatLng(lat, lng)
                } else null
            }
        }
    )
}

private fun CostCentersResponse.mapToLevelItem(): CostCenterLevelItem? {
    val detail = this.detail ?: return null
    val costCenterId = this.id.toString()
    val levelDescription = this.name ?: return null

    // Mapped levels are never editable, and a missing code or description becomes an empty string.
    return CostCenterLevelItem(
        id = costCenterId,
        title = levelDescription,
        isEditable = false,
        costCenterItem = CostCenterValueItem(
            id = detail.id,
            code = detail.code.orEmpty(),
            description = detail.description.orEmpty()
        )
    )
}
