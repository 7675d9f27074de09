/*
 * Moshi decodes one profile detail entry as a numeric key, a type label and its text.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each field is nullable and stays null when its key is missing.
 */
@JsonClass(generateAdapter = true)
data class ProfileDetailLegacyResponseDto(
    @Json(name = "detailKey") val detailKey: Int? = null,
    @Json(name = "detailType") val detailType: String? = null,
    @Json(name = "detail") val detail: String? = null,
)
