/*
 * Employee details from JSON, matched to check summaries by employeeId; names are required, while
 * preferred first name and title may be null.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeInfoDto(
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "preferredFirstName") val preferredFirstName: String?,
    @Json(name = "title") val title: String?
)
