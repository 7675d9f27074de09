/*
 * Phone registration reply decoded by kotlinx.serialization; expires stays a raw string, while the
 * verification id and remaining attempts are integers.
 */
package com.brivivio.zalratra.logindata.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

 @Serializable
data class PhoneRegistrationResponseDto(
    @SerialName("phoneVerificationId")
    val phoneVerificationId: Int,
    @SerialName("expires")
    val expires: String,
    @SerialName("attemptsRemaining")
    val attemptsRemaining: Int
)
