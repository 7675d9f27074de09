package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Cost center ids are sent under the key "costCenters"; timestamp and geolocation may be null.
 */
@Serializable
internal data class AddPunchRequestDto(
    val timestamp: SignedTimestampDto?,
    val type: PunchTypeDto,
    val note: String,
    val isManual: Boolean,
    val source: String,
    val geolocation: GeoLocationDto?,
    @SerialName("costCenters") val costCenterIds: List<String>
)
