/*
 * Names the time-off request states read from JSON, each bound to its lowercase wire string.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TimeOffStatusDto {
    @Json(name = "pending")
    Pending,

    @Json(name = "approved")
    Approved,

    @Json(name = "denied")
    Denied,

    @Json(name = "cancelled")
    Cancelled,

    @Json(name = "taken")
    Taken,

    @Json(name = "partial")
    Partial,

    /**
     * Its wire name is the capitalized Unknown, not lowercase.
     */
    @Json(name = "Unknown")
    Unknown
}
