/*
 * Holds a punch queued on the device, with its type name, time, cost centers and syncing flag,
 * serialized through Moshi. The punch type enum is resolved once, when the object is built, from
 * the stored name.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class PendingPunch(
    @Json(name = "punchTypeCodeName") val punchTypeCodeName: String,
    @Json(name = "time") val time: Instant,
    @Json(name = "costCenters") val costCenters: List<CostCentersResponse>,
    @Json(name = "isSyncing") val isSyncing: Boolean
) {
    // Case-insensitive lookup by enum name; an unknown name is logged and yields null.
    val punchType: PunchState.PunchTypeCode? = runCatching {
        // first throws when no constant matches, and runCatching turns that into null. If two
        // constants differ only by case, the one declared earlier wins.
        PunchState.PunchTypeCode.values()
            .first { enumValue -> enumValue.name.equals(punchTypeCodeName, ignoreCase = true) }
    }.getOrNull().apply {
        if (this == null && punchTypeCodeName != null) {
            Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$punchTypeCodeName` name.")
        }
    }
}
