/*
 * Holds one punch record as decoded by Moshi, plus the punch type resolved from its code name, and
 * builds that record from the DTO form. The mapper copies scalar fields directly and converts cost
 * centers, adjustments and any pending correction through their own mapToResponse.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.PunchResponseDto
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class PunchResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "userId") val userId: Int,
    @Json(name = "punchTypeCodeName") val punchTypeCodeName: String,
    @Json(name = "employeeNote") val employeeNote: String,
    @Json(name = "punchStatus") val punchStatus: String? = null,
    @Json(name = "eventTime") val eventTime: Instant? = null,
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "longitude") val longitude: Double? = null,
    @Json(name = "costCenters") val costCenters: List<CostCentersResponse> = emptyList(),
    @Json(name = "adjustments") val adjustments: List<AdjustmentsResponse> = emptyList(),
    @Json(name = "pendingCorrection") val pendingCorrection: PendingCorrectionResponse? = null,
) {
    /**
     * Computed once when the object is built: the first enum case whose name equals the code name
     * ignoring letter case, or null if none matches.
     */
    val punchType = PunchState.PunchTypeCode.entries.firstOrNull {
        it.name.equals(other = punchTypeCodeName, ignoreCase = true)
    }.also {
        // An unknown code name only logs a warning, so the response still decodes with punchType
        // null.
        @Suppress("KotlinConstantConditions")
        if (it == null) Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$punchTypeCodeName` name.")
    }
}

/**
 * Lists are mapped element by element, and a null pending correction stays null.
 */
internal fun PunchResponseDto.mapToResponse() = PunchResponse(
    id = id,
    userId = userId,

    punchTypeCodeName = punchTypeCodeName,
    employeeNote = employeeNote,

    punchStatus = punchStatus,
    eventTime = eventTime,

    latitude = latitude,
    longitude = longitude,

    costCenters = costCenters.map { response -> response.mapToResponse() },
    adjustments = adjustments.map { response -> response.mapToResponse() },
    pendingCorrection = pendingCorrection?.mapToResponse(),
)
