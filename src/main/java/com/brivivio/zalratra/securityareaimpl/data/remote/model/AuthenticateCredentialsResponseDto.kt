package com.brivivio.zalratra.securityareaimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class represents the response of the authenticate credentials endpoint of SUA API.
 *
 * @param data General information of the response.
 */
@JsonClass(generateAdapter = true)
data class AuthenticateCredentialsResponseDto(
    @Json(name = "data") val data: AuthenticateCredentialsDataResponseDto?,
)
