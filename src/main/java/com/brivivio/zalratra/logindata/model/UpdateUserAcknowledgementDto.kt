/*
 * Moshi-parsed response envelope pairing the success payload with a list of server errors; both
 * are null when absent.
 */
package com.brivivio.zalratra.logindata.model

import com.brivivio.zalratra.coredata.model.ErrorDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUserAcknowledgementDto(
    @Json(name = "data")
    val data: UpdateUserAcknowledgementDataDto?,
    @Json(name = "errors")
    val errors: List<ErrorDto>?,
)
