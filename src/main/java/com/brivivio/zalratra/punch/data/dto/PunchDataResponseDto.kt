/*
 * Bundles the required punch state and mobile policy with an optional badge and correction
 * settings, which default to null when absent from the JSON.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PunchDataResponseDto(
    @Json(name = "punch") val punch: PunchStateResponseDto,
    @Json(name = "policy") val policy: MobilePolicyResponseDto,
    @Json(name = "badge") val badge: BadgeResponseDto? = null,
    @Json(name = "correctionSettings") val correctionSettings: PunchTimeCardCorrectionSettingsDto? = null
)
