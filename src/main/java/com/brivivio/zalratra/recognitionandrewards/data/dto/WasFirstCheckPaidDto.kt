/*
 * Holds the optional "isPaid" flag, which is null when the key is missing or null.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WasFirstCheckPaidDto(
    @Json(name = "isPaid")
    val isPaid: Boolean?,
)
