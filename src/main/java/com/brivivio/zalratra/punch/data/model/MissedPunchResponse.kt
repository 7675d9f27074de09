/*
 * Represents a missed punch parsed by Moshi and resolves its punch type name to a
 * PunchState.PunchTypeCode when each instance is built. Instances sort newest first by
 * applyToDate.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant
import timber.log.Timber

/**
 * id, the type name and both instants are required, while pendingCorrection may be null.
 */
@JsonClass(generateAdapter = true)
data class MissedPunchResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "punchTypeCodeName") val punchTypeCodeName: String,
    @Json(name = "applyToDate") val applyToDate: Instant,
    @Json(name = "scheduledTime") val scheduledTime: Instant,
    @Json(name = "pendingCorrection") val pendingCorrection: PendingCorrectionResponse?
) : Comparable<MissedPunchResponse> {

    // Map punch type code name:
    val punchType: PunchState.PunchTypeCode? = punchTypeCodeName.let { codeName ->
        PunchState.PunchTypeCode.values().find { it.name.equals(codeName, ignoreCase = true) }
            ?: run {
                // The match ignores letter case, and a name that matches no enum case logs a
                // warning and gives a null punchType instead of throwing.
                Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `${codeName}` name.")
                null
            }
    }

    /**
     * Comparing other to this reverses the order, so a later applyToDate sorts first, and two
     * equal dates compare as 0 regardless of scheduledTime.
     */
    override fun compareTo(other: MissedPunchResponse): Int {
        return other.applyToDate.compareTo(this.applyToDate)
    }

}
