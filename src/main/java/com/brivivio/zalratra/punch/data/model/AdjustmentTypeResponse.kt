/*
 * Describes one adjustment type by id, name and rate type, parsed by Moshi; each field defaults to
 * null.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdjustmentTypeResponse(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "rateType")
    val rateType: String? = null
)
