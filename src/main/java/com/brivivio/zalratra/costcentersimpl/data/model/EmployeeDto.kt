/*
 * Reads an employee's policy id from JSON, and parsing fails if the policyId key is missing.
 */
package com.brivivio.zalratra.costcentersimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeDto(
    @Json(name = "policyId")
    val policyId: String,
)
