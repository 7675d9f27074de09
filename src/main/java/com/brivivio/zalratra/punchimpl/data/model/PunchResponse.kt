/*
 * Holds one punch record as the data layer receives it. Status, time, coordinates and nested
 * cost-center, adjustment and pending-correction data are optional or default to empty. The raw
 * type code name is resolved once, at construction.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.domain.model.PunchType
import kotlinx.datetime.Instant
import timber.log.Timber

data class PunchResponse(
    val id: Int,
    val userId: Int,
    val punchTypeCodeName: String,
    val employeeNote: String,
    val punchStatus: String? = null,
    val eventTime: Instant? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val costCenters: List<CostCentersResponse> = emptyList(),
    val adjustments: List<AdjustmentsResponse> = emptyList(),
    val pendingCorrection: PendingCorrectionResponse? = null
) {
    /**
     * Compares the code name case-insensitively with each enum constant name. An unknown name
     * yields null and logs a warning.
     */
    val punchType: PunchType? = PunchType.values().firstOrNull {
        it.name.equals(punchTypeCodeName, ignoreCase = true)
    }.also {
        if (it == null && punchTypeCodeName != null) {
            Timber.w("Can't parse `${PunchType::class.java.simpleName}` enum class case by `${punchTypeCodeName}` name.")
        }
    }
}
