/*
 * Moshi-mapped inner payload of the credential authentication response, holding a success flag and
 * an optional description.
 */
package com.brivivio.zalratra.securityarea.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthenticateCredentialsDataResponseDto(
    @Json(name = "success") val success: Boolean,
    @Json(name = "description") val description: String?,
)
