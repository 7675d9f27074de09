package com.brivivio.zalratra.liveeventsimpl.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A room's current state: its instance id, occupancy, and last revision (plus any rebase point). */
@JsonClass(generateAdapter = true)
data class LiveRoomStateDto(
    @Json(name = "instanceId") val instanceId: String,
    @Json(name = "lastRev") val lastRevision: Int,
    @Json(name = "occupancy") val occupancy: String,
    @Json(name = "rebasePointRev") val rebasePointRevision: Int?,
)
