/*
 * Serializable request body carrying one passcode string for phone code verification.
 */
package com.brivivio.zalratra.logindata.model

import kotlinx.serialization.Serializable

@Serializable
data class PhoneCodeVerificationRequestDto(
    val passcode: String
)
