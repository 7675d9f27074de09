/*
 * Pairs a payroll submission id with its status for JSON handled through Moshi.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PayrollSubmissionWithIdDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "status")
    val status: PayrollSubmissionStatusDto,
)
