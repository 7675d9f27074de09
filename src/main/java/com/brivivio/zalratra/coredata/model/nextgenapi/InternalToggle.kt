/*
 * Moshi model pairing a toggle identifier with its boolean value; both keys are non-null.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InternalToggle(
    @Json(name = "toggleId") val toggleId: String,
    @Json(name = "value") val value: Boolean
)
