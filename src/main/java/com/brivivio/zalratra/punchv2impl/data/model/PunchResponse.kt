/*
 * Carries one punch record in the data layer and resolves its type code name to a PunchType case
 * once, when the object is built.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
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
    val pendingCorrection: PendingCorrectionResponse? = null,
) {
    /**
     * Compares the code name with each enum case name, ignoring case. When none matches, punchType
     * stays null and a warning is logged instead of an exception being thrown.
     */
    val punchType = PunchType
        .values()
        .firstOrNull { it.name.equals(punchTypeCodeName, ignoreCase = true) }
        .let { result ->
            if (result == null && punchTypeCodeName != null) {
                Timber.w(
                    "Can't parse `${PunchType::class.java.simpleName}` " +
                            "enum class case by `${punchTypeCodeName}` name.",
                )
            }
            result
        }
}
