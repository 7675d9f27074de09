/*
 * Builds the request body for adding a punch from a stored punch request entity. The mapper copies
 * type, status, temp punch and note, joins cost center codes into one labor level string, marks
 * the punch pending from its local type, turns an optional location into geo data and carries the
 * photo handle id. Fields the mapper does not set keep their defaults, so manualPunchOrNot stays
 * false and syncAttempts stays zero.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.punch.data.dto.GeoLocationDto
import com.brivivio.zalratra.punch.data.dto.LaborLevelInfoRequestDto
import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only punchType, punchStatus and tempPunch lack defaults, so they must always be supplied; when
 * decoding, any other missing key falls back to its default value.
 */
@Serializable
data class AddPunchRequestDto(
    val punchType: String,
    val punchStatus: String,
    val tempPunch: String,
    val manualPunchOrNot: Boolean = false,
    val employeeNote: String = "",
    // Serialized under a different key than the property name
    @SerialName("llInfo")
    val lLInfo: LaborLevelInfoRequestDto = LaborLevelInfoRequestDto(""),
    val pending: Boolean = false,
    val ePunchId: Int = 0,
    val attemptedPunchDate: String = "",
    val attemptedPunchTime: String = "",
    val attemptedSyncTime: String = "",
    val attemptedSyncDate: String = "",
    val punchMessage: String = "",
    val syncAttempts: Int = 0,
    val policyError: Boolean = false,
    val geoLocation: GeoLocationDto = GeoLocationDto(),
    val photoHandleId: Int? = null
)

/**
 * Always sends 15 slash-separated codes: missing levels become empty segments, and levels past 15
 * are dropped. Codes A and B give "A/B" plus 13 slashes. Any non-Online type is sent as pending.
 */
internal fun PunchRequestEntity.mapToAddPunchRequestDto(): AddPunchRequestDto = AddPunchRequestDto(
    punchType = punchType,
    punchStatus = punchStatus,
    tempPunch = tempPunch,
    employeeNote = note,
    lLInfo = costCenters.currentLaborLevelDetailsList.let { laborLevel ->
        LaborLevelInfoRequestDto(
            (0 until 15).joinToString("/") { index ->
                laborLevel.getOrNull(index)?.costCenterItem?.code ?: ""
            },
        )
    },
    pending = metadata.type != LocalPunchType.Online,
    geoLocation =
        location?.let {
            // Built only for a non-null location, with altitude converted to Float; with no
            // location an empty GeoLocationDto is sent instead.
            GeoLocationDto(
                latitude = location.latitude,
                longitude = location.longitude,
                altitude = location.altitude.toFloat(),
                accuracy = location.accuracy,
                altitudeAccuracy = location.altitudeAccuracy,
                heading = location.heading,
                speed = location.speed,
            )
        } ?: GeoLocationDto(),
    photoHandleId = photo?.handleId,
)
