/*
 * Generic envelope with an optional payload and an error list, which getOrThrow checks before it
 * reads the payload.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseWrapperDto<T>(
    @Json(name = "data") val data: T? = null,
    @Json(name = "errors") val errors: List<ErrorReponseDto> = emptyList(),
)
