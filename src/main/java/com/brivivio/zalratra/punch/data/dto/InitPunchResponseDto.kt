package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * The temporary punch id the server hands out for a punch that is about to be added.
 */
@JsonClass(generateAdapter = true)
@Serializable
data class InitPunchResponseDto(
    @Json(name = "tempPunch") val tempPunch: String,
)
