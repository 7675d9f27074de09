/*
 * Moshi-mapped envelope of the credential authentication response, whose data object is nullable.
 */
package com.brivivio.zalratra.securityarea.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthenticateCredentialsResponseDto(
    @Json(name = "data") val data: AuthenticateCredentialsDataResponseDto?,
)
