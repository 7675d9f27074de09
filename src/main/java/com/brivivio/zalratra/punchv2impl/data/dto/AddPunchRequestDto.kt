/*
 * Turns a stored punch request into the serializable body for adding a punch. The mapper copies
 * the entity's fields and converts the timestamp and punch type through toDto. It builds a
 * geolocation object only when a location exists and derives the source string from the metadata's
 * local punch type.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.model.toDto
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The costCenterIds property is written to JSON under the name costCenters.
 */
@Serializable
data class AddPunchRequestDto(
    val timestamp: SignedTimestampDto?,
    val type: PunchTypeDto,
    val note: String,
    val isManual: Boolean,
    val source: String,
    val geolocation: GeoLocationDto?,
    @SerialName("costCenters") val costCenterIds: List<String>
)

internal fun PunchRequestEntity.mapToAddPunchRequestDto() = AddPunchRequestDto(
    timestamp = timestamp?.toDto(),
    type = punchType.toDto(),
    note = note,
    isManual = isManual,
    source = metadata.type.toSource(),
    geolocation = location?.let {
        /**
         * Only altitude is converted, with toFloat, while the other location fields are copied as
         * they are.
         */
        GeoLocationDto(
            latitude = it.latitude,
            longitude = it.longitude,
            altitude = it.altitude.toFloat(),
            accuracy = it.accuracy,
            altitudeAccuracy = it.altitudeAccuracy,
            heading = it.heading,
            speed = it.speed
        )
    },
    costCenterIds = costCenterIds
)

/**
 * This when has no else branch, so a new LocalPunchType case will not compile until it gets a
 * source string.
 */
fun LocalPunchType.toSource() = when (this) {
    LocalPunchType.Online -> "mobile"
    LocalPunchType.Disconnected -> "mobileDisconnectedPunch"
    LocalPunchType.Offline -> "mobileOfflinePunch"
}
