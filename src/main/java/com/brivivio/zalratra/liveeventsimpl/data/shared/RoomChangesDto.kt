/*
 * Carries a room's batch of change records with its last and rebase-point revisions, either of
 * which may be absent, and an occupancy string, readable by Moshi or kotlinx.serialization.
 */
package com.brivivio.zalratra.liveeventsimpl.data.shared

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class RoomChangesDto(
  @Json(name = "changes")
  val changes: List<LiveChangeDto>,
  @Json(name = "lastRev")
  @SerialName("lastRev")
  val lastRevision: Int?,
  @Json(name = "rebasePointRev")
  @SerialName("rebasePointRev")
  val rebasePointRevision: Int?,
  @Json(name = "occupancy")
  val occupancy: String
)
