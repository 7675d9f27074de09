/*
 * Carries a punch button's code, display text and enableLLControl flag, decoded from JSON by
 * Moshi.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Not a data class, so instances compare by reference.
 */
@JsonClass(generateAdapter = true)
class PunchButtonResponseDto(
    @Json(name = "code")
    val code: String? = null,
    @Json(name = "display")
    val display: String? = null,
    @Json(name = "enableLLControl")
    val enableLLControl: Boolean? = null
)
