/*
 * Request payload with revision, token, instance id and occupancy, readable by both Moshi and
 * kotlinx.serialization.
 */
package com.brivivio.zalratra.liveeventsimpl.data.shared

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both libraries write revision under the key rev; the other keys match their property names.
 */
@JsonClass(generateAdapter = true)
@Serializable
data class RoomChangesRequestDto(
    @Json(name = "rev") @SerialName("rev") val revision: Int,
    @Json(name = "token") val token: String,
    @Json(name = "instanceId") val instanceId: String,
    @Json(name = "occupancy") val occupancy: String,
)
