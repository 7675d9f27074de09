/*
 * Moshi-decoded assignment from a response, linking an assignment and company to an employee; only
 * jobTitle may be null.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssignmentsResponseDto(
    @Json(name = "assignmentId")
    val assignmentId: String,
    @Json(name = "companyId")
    val companyId: String,
    @Json(name = "jobTitle")
    val jobTitle: String?,
    @Json(name = "employee")
    val employee: EmployeeInfoDto,
)
