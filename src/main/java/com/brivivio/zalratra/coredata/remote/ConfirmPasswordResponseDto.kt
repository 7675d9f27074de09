/*
 * Moshi response model with one nullable ErrorReason field, so both a null and an absent value
 * parse.
 */
package com.brivivio.zalratra.coredata.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmPasswordResponseDto(
    @Json(name = "ErrorReason") val errorReason:String?,
)
