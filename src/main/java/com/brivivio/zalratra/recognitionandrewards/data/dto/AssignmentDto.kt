/*
 * Links an employee id to a company id; Moshi's generated adapter rejects JSON missing either
 * field.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssignmentDto(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "employeeId") val employeeId: String,
)
