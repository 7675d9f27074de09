/*
 * Correction statuses with their JSON strings, which Moshi reads and writes through the @Json
 * names.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.corrections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
internal enum class CorrectionStatusDto(val rawValue: String) {
    @Json(name = "approved") Approved("approved"),
    @Json(name = "denied") Denied("denied"),
    @Json(name = "cancelled") Cancelled("cancelled"),
}
