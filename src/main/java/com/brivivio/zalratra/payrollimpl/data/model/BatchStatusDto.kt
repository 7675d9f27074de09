/*
 * Defines the batch states read from JSON, each constant bound by @Json to its wire name.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BatchStatusDto {
    @Json(name = "notStarted")
    NotStarted,

    @Json(name = "open")
    Open,

    @Json(name = "approved")
    Approved,

    @Json(name = "submitted")
    Submitted,

    @Json(name = "processed")
    Processed,

    @Json(name = "merge")
    Merge,

    Unknown
}
