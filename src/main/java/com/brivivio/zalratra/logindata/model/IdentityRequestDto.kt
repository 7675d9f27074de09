/*
 * Serializable payload pairing a phone verification id with ssn and birth date.
 */
package com.brivivio.zalratra.logindata.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentityRequestDto(
    val phoneVerificationId: Int,
    val ssn: String,
    val birthDate: String
)
