/*
 * Serializable registration request in which every field defaults to null, so callers can set only
 * the fields they need and decoding accepts missing keys.
 */
package com.brivivio.zalratra.logindata.model

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationUserAccountRequestDto(
    val phoneVerificationId: Int? = null,
    val identityKey: String? = null,
    val username: String? = null,
    val password: String? = null,
    val personalEmail: String? = null
)
