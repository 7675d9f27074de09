/*
 * Request body for registering a phone, serialized by kotlinx.serialization under the JSON keys
 * method, mobilePhone and deviceId.
 */
package com.brivivio.zalratra.logindata.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneRegistrationRequestDto(
    @SerialName("method")
    val method: String,
    @SerialName("mobilePhone")
    val mobilePhone: String,
    @SerialName("deviceId")
    val deviceId: String
)
