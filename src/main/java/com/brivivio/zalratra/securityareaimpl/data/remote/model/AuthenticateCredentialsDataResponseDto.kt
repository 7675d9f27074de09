package com.brivivio.zalratra.securityareaimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class represents the data of the response of authenticating credentials endpoint of SUA API.
 *
 * @param success Represents whether the operation finished successfully or not.
 * @param description Additional information about the operation.
 */
@JsonClass(generateAdapter = true)
data class AuthenticateCredentialsDataResponseDto(
    @Json(name = "success") val success: Boolean,
    @Json(name = "description") val description: String?,
)
