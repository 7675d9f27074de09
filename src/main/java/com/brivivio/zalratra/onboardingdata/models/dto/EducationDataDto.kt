/*
 * Maps a JSON detailKey and detail pair onto the properties id and name; both must be present.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EducationDataDto(
    @Json(name = "detailKey") val id: Int,
    @Json(name = "detail") val name: String,
)
