/*
 * Holds one pending correction request decoded by Moshi's generated adapter; every field is
 * nullable except costCenters, which defaults to an empty list when absent. Two transient values
 * are derived once at construction from the decoded fields and are not mapped from JSON.
 */
package com.brivivio.zalratra.punch.data.dto

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class PendingCorrectionResponseDto(
    @Json(name = "correctionId") val correctionId: Int? = null,
    @Json(name = "userId") val userId: Int? = null,
    @Json(name = "requestDate") val requestDate: Instant? = null,
    @Json(name = "correctionType") val correctionType: String? = null,
    @Json(name = "punchId") val punchId: Int? = null,
    @Json(name = "missedPunchId") val missedPunchId: Int? = null,
    @Json(name = "punchType") val punchTypeCodeName: String? = null,
    @Json(name = "punchEventTime") val punchEventTime: Instant? = null,
    @Json(name = "employeeNote") val employeeNote: String? = null,
    @Json(name = "requestComment") val requestComment: String? = null,
    @Json(name = "supervisorComment") val supervisorComment: String? = null,
    @Json(name = "fileId") val fileId: String? = null,
    @Json(name = "costCenters") val costCenters: List<CostCentersResponseDto> = emptyList(),
    @Json(name = "supervisor") val supervisor: String? = null,
    @Json(name = "status") val status: String? = null,
) {

    /**
     * Matches the raw punchType string against PunchTypeCode case names ignoring case. A non-null
     * string with no matching case yields null and logs a warning, while a null string yields null
     * without logging.
     */
    @Transient
    val punchType: PunchState.PunchTypeCode? =
        enumValues<PunchState.PunchTypeCode>().find { code ->
            code.name.equals(punchTypeCodeName, true)
        }.also { code ->
            if (code == null && punchTypeCodeName != null) {
                Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$punchTypeCodeName` name.")
            }
        }

    /**
     * Prefers punchId and falls back to correctionId: punchId null with correctionId 42 gives 42,
     * and it is null only when both are null.
     */
    @Transient
    val punchActivityId: Int? = punchId ?: correctionId
}
