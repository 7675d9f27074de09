/*
 * Request body that starts one-time-code delivery, sending contactMethodId under the key otpType
 * and contactMode under otpMode.
 */
package com.brivivio.zalratra.securityareaimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SteppedUpAuthInitOtpRequestDto(
    @Json(name = "otpType")
    val contactMethodId: String,
    @Json(name = "otpMode")
    val contactMode: String,
) {
    companion object {
        val Default = SteppedUpAuthInitOtpRequestDto(
            contactMethodId = "",
            contactMode = ""
        )
    }
}
