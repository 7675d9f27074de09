/*
 * Holds one missed punch decoded by a Moshi-generated adapter, and on construction resolves the
 * raw punch type string to a PunchState.PunchTypeCode by matching enum names without regard to
 * case.
 */
package com.brivivio.zalratra.punch.data.dto

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class MissedPunchResponseDto(
    @Json(name = "id") val id: Int,
    @Json(name = "punchType") val punchTypeCodeName: String,
    @Json(name = "applyToDate") val applyToDate: Instant,
    @Json(name = "scheduledTime") val scheduledTime: Instant,
    @Json(name = "pendingCorrection") val pendingCorrection: PendingCorrectionResponseDto?,
) {
    /**
     * Null when no enum name matches, so callers keep only the raw text in punchTypeCodeName and
     * must handle the untyped case.
     */
    val punchType: PunchState.PunchTypeCode?

    init {
        punchType = PunchState.PunchTypeCode.entries.find { punchTypeCode ->
            punchTypeCode.name.equals(punchTypeCodeName, ignoreCase = true)
        }

        if (punchType == null) {
            Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$punchTypeCodeName` name.")
        }
    }
}
