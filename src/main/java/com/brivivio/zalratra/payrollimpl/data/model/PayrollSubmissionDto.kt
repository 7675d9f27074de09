/*
 * JSON body of a payroll submission result, carrying only its status.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayrollSubmissionDto(
    @Json(name = "status") val status: PayrollSubmissionStatusDto,
)
