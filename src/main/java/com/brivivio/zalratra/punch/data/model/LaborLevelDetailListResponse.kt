/*
 * Holds a labor level detail entry's id, code and description, all nullable and without defaults.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LaborLevelDetailListResponse (
    @Json(name = "id") val id: Int?,
    @Json(name = "code") val code: String?,
    @Json(name = "description") val description: String?,
)
