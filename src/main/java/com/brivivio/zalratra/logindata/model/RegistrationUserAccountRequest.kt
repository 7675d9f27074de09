/*
 * Request body for creating a user account, tying a phone verification id to login details.
 */
package com.brivivio.zalratra.logindata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable with a null default, so callers set only the values they have.
 */
@JsonClass(generateAdapter = true)
data class RegistrationUserAccountRequest(
    @Json(name = "phoneVerificationId")
    val phoneVerificationId: Int? = null,
    @Json(name = "identityKey")
    val identityKey: String? = null,
    @Json(name = "username")
    val username: String? = null,
    @Json(name = "password")
    val password: String? = null,
    @Json(name = "personalEmail")
    val personalEmail: String? = null,
) : RegistrationRequest
