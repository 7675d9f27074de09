package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer to a payroll submission; its id is the submission that is then polled for a result.
 */
@JsonClass(generateAdapter = true)
data class PayrollSubmissionConfirmationDto(
    @Json(name = "id") val id: String,
)
