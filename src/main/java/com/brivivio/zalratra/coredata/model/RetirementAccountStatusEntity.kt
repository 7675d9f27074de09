/*
 * Retirement account states; each @Json name equals its constant, so JSON status strings map to
 * constants by exact, case-sensitive match.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RetirementAccountStatusEntity {
    @Json(name = "Inactive") Inactive,
    @Json(name = "Eligible") Eligible,
    @Json(name = "Terminated") Terminated,
    @Json(name = "TerminatedWithBalance") TerminatedWithBalance
}
