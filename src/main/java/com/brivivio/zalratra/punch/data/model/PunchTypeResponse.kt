/*
 * Holds a punch type that Moshi parses from JSON. It also converts a button DTO into a punch type
 * only when all of the DTO's fields are present.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.punch.data.dto.PunchButtonResponseDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PunchTypeResponse(
    @Json(name = "code") val code: String,
    @Json(name = "display") val display: String,
    @Json(name = "enableLLControl") val enableLLControl: Boolean,
)

/**
 * Returns null rather than a partial object when any of code, display or enableLLControl is null.
 */
internal fun PunchButtonResponseDto.mapToPunchTypeResponse(): PunchTypeResponse? =
    if (code.isNotNull() && display.isNotNull() &&
        enableLLControl.isNotNull()
    ) {
        PunchTypeResponse(
            code = code,
            display = display,
            enableLLControl = enableLLControl!!,
        )
    } else {
        null
    }
