/*
 * Moshi-generated JSON shape for a feed user. A missing or null `id` makes parsing fail, while the
 * nullable fields accept absent or null values.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedUserResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "displayName") val displayName: String?,
    @Json(name = "imageFileKey") val imageFileKey: String?,
    @Json(name = "employeeStatus") val employeeStatus: Int?,
)
