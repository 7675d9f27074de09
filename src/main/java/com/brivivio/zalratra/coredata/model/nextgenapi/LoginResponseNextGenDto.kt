/*
 * Moshi envelope for a login reply: a nullable data payload beside a nullable error list, so
 * either may be absent.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.model.ErrorDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponseNextGenDto(
    @Json(name = "data") val data: LoginResponseDataDto?,
    @Json(name = "errors") val errors: List<ErrorDto>?
)
