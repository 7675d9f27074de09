/*
 * Moshi-serializable record pairing a string toggle identifier with its boolean value.
 */
package com.brivivio.zalratra.coredata.local

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InternalToggleData(
    @Json(name = "toggleId") val toggleId: String,
    @Json(name = "value") val value: Boolean
)
