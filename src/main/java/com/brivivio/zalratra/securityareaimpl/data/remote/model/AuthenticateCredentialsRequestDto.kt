package com.brivivio.zalratra.securityareaimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class represents the request body of the authenticating credentials endpoint of SUA API.
 * @param company The name of the company.
 * @param userName The username to identify the account.
 * @param password The password to authenticate.
 */
@JsonClass(generateAdapter = true)
data class AuthenticateCredentialsRequestDto(
    @Json(name = "company") val company: String,
    @Json(name = "userName") val userName: String,
    @Json(name = "password") val password: String,
)
