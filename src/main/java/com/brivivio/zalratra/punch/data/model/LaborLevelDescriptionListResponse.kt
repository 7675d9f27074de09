/*
 * Holds one labor level description entry parsed by Moshi, with four nullable text fields and a
 * required flag.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * editable is non-nullable with no default, so the generated adapter fails on JSON where it is
 * missing or null.
 */
@JsonClass(generateAdapter = true)
data class LaborLevelDescriptionListResponse (
    @Json(name = "description") val description: String?,
    @Json(name = "code") val code: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "laborLevelDetailDescription") val laborLevelDetailDescription: String?,
    @Json(name = "editable") val editable: Boolean
)
