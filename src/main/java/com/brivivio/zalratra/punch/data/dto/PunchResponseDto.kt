/*
 * Moshi-parsed shape of one punch from the server, holding ids, the raw punch type name, the note,
 * and optional status, time, location, cost centers, adjustments and pending correction. The raw
 * type name is resolved to a PunchTypeCode once, at construction, so callers read punchType rather
 * than the string.
 */
package com.brivivio.zalratra.punch.data.dto

import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant
import timber.log.Timber

/**
 * Id, user id, punch type and note have no defaults, so each must be in the JSON; other fields
 * fall back to null or an empty list.
 */
@JsonClass(generateAdapter = true)
data class PunchResponseDto(
    @Json(name = "id")
    val id: Int,
    @Json(name = "userId")
    val userId: Int,
    @Json(name = "punchType")
    val punchTypeCodeName: String,
    @Json(name = "employeeNote")
    val employeeNote: String,
    @Json(name = "punchStatus")
    val punchStatus: String? = null,
    @Json(name = "eventTime")
    val eventTime: Instant? = null,
    @Json(name = "latitude")
    val latitude: Double? = null,
    @Json(name = "longitude")
    val longitude: Double? = null,
    @Json(name = "costCenters")
    val costCenters: List<CostCentersResponseDto> = listOf(),
    @Json(name = "adjustments")
    val adjustments: List<AdjustmentsResponseDto> = listOf(),
    @Json(name = "pendingCorrection")
    val pendingCorrection: PendingCorrectionResponseDto? = null
) {
    // Matched case-insensitively; an unknown name is logged and yields null.
    val punchType: PunchTypeCode? = PunchTypeCode.values()
        .firstOrNull { it.name.equals(punchTypeCodeName, ignoreCase = true) }
        .also {
            // The lookup result passes through also unchanged, so logging never alters punchType.
            if (it == null && punchTypeCodeName != null) Timber.w(
                "Can't parse `${PunchTypeCode::class.java.simpleName}` enum class case by `$punchTypeCodeName` name."
            )
        }
}
