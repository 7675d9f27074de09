/*
 * Names the API's single-letter pay frequency codes for JSON parsing.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Pay frequency codes as sent by the API.
 */
@JsonClass(generateAdapter = false)
internal enum class PayFrequencyDto {
    @Json(name = "W") Weekly,
    @Json(name = "B") BiWeekly,
    @Json(name = "S") SemiMonthly,
    @Json(name = "M") Monthly,
    @Json(name = "Q") Quarterly,
    @Json(name = "A") Annually,
    @Json(name = "O") OffCycle,

    /**
     * Unlike the other constants, Unknown has no wire-code annotation.
     */
    Unknown,
}
