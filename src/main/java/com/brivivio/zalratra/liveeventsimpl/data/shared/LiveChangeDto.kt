/*
 * Holds one change record read from JSON by Moshi or kotlinx.serialization, with the wire names
 * rev and baseRev mapped to longer property names.
 */
package com.brivivio.zalratra.liveeventsimpl.data.shared

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class LiveChangeDto(
  @Json(name = "rev")
  @SerialName("rev")
  val revision: Int,
  @Json(name = "change")
  val change: String,
  @Json(name = "baseRev")
  @SerialName("baseRev")
  val baseRevision: Int
)
