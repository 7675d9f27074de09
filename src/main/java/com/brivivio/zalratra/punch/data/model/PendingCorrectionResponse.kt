/*
 * Holds one pending punch correction parsed by Moshi from JSON, with each field nullable or
 * defaulting to an empty list. Two values are derived once, at construction, from the parsed
 * fields: the punch type enum is resolved from its name, and an activity id is chosen from the two
 * ids.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class PendingCorrectionResponse(
    @Json(name = "correctionId") val correctionId: Int? = null,
    @Json(name = "userId") val userId: Int? = null,
    @Json(name = "requestDate") val requestDate: Instant? = null,
    @Json(name = "correctionType") val correctionType: String? = null,
    @Json(name = "punchId") val punchId: Int? = null,
    @Json(name = "missedPunchId") val missedPunchId: Int? = null,
    @Json(name = "punchTypeCodeName") val punchTypeCodeName: String? = null,
    @Json(name = "punchEventTime") val punchEventTime: Instant? = null,
    @Json(name = "employeeNote") val employeeNote: String? = null,
    @Json(name = "requestComment") val requestComment: String? = null,
    @Json(name = "supervisorComment") val supervisorComment: String? = null,
    @Json(name = "fileId") val fileId: String? = null,
    @Json(name = "costCenters") val costCenters: List<CostCentersResponse> = emptyList(),
    @Json(name = "supervisor") val supervisor: String? = null,
    @Json(name = "status") val status: String? = null
) {
    /**
     * Compares the name with each enum constant's name, ignoring case, and takes the first match.
     * A null or unknown name yields null, and a name that differs from a constant only in letter
     * case still matches.
     */
    val punchType: PunchTypeCode? = PunchTypeCode.values().find {
        punchTypeCodeName.equals(it.name, ignoreCase = true)
    }
        .also {
            // Warns only when a name was supplied but matched no constant, so an absent name stays
            // silent while a misspelled one is logged.
            if (it == null && punchTypeCodeName != null) {
                Timber.w("Can't parse `${PunchTypeCode::class.java.simpleName}`" +
                    " enum class case by `${punchTypeCodeName}` name.")
            }
        }

    /**
     * If punchId is present, we use it. If not, we fall back to correctionId.
     */
    val punchActivityId: Int? = punchId ?: correctionId
}
