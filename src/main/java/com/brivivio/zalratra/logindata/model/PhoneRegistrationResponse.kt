/*
 * Reply that opens phone verification; its id reappears in RegistrationUserAccountRequest.
 */
package com.brivivio.zalratra.logindata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Fields have no defaults, so Moshi rejects JSON missing any of them.
 */
@JsonClass(generateAdapter = true)
data class PhoneRegistrationResponse(
    @Json(name = "phoneVerificationId")
    val phoneVerificationId: Int,
    @Json(name = "expires")
    val expires: String,
    @Json(name = "attemptsRemaining")
    val attemptsRemaining: Int
)
