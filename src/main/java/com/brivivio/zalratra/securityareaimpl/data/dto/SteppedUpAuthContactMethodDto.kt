/*
 * Moshi model for one contact method offered for stepped-up authentication, where the JSON key
 * text fills maskedValue.
 */
package com.brivivio.zalratra.securityareaimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SteppedUpAuthContactMethodDto(
    @Json(name = "mode")
    val mode: MethodModeDto,
    @Json(name = "type")
    val type: String,
    @Json(name = "id")
    val id: String,
    @Json(name = "text")
    val maskedValue: String
) {
    /**
     * Only these three exact JSON strings parse, so any other mode fails the read.
     */
    @JsonClass(generateAdapter = false)
    enum class MethodModeDto {
        @Json(name = "Mobile")
        Mobile,

        @Json(name = "Phone")
        Phone,

        @Json(name = "Email")
        Email,
    }
}
