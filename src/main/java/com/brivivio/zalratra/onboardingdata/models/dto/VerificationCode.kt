package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class VerificationCode(val description: String) {
    @Json(name = "U")
    U("Unverified"),

    @Json(name = "P")
    P("Passed"),

    @Json(name = "F")
    F("Failed"),

    @Json(name = "I")
    I("Ignored"),

    @Json(name = "M")
    M("Malformed"),
}
