/*
 * JSON enum of submission states with lowercase wire names. Unknown has no @Json name, so it
 * matches only its own constant name.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PayrollSubmissionStatusDto {

    @Json(name = "enqueued")
    Enqueued,

    @Json(name = "succeed")
    Succeed,

    @Json(name = "rejected")
    Rejected,

    @Json(name = "failed")
    Failed,

    @Json(name = "unsubmitted")
    Unsubmitted,

    Unknown,
}
