/*
 * Moshi-mapped JSON body for the credential authentication call, carrying company, userName and
 * password as required strings.
 */
package com.brivivio.zalratra.securityarea.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthenticateCredentialsRequestDto(
    @Json(name = "company")
    val company: String,

    @Json(name = "userName")
    val userName: String,

    @Json(name = "password")
    val password: String,
)
