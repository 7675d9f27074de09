/*
 * Maps the two reward credential JSON strings to enum constants; Unknown has no alias, so its JSON
 * string is its own name.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CredentialTypeDto {
    @Json(name = "rewardSecurityCode")
    SecurityCode,

    @Json(name = "rewardSecurityUrl")
    SecurityUrl,

    Unknown,
}
