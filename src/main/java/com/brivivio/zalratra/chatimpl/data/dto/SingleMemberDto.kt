/*
 * Decodes one member's JSON with Moshi and nests the employee's HR details as an
 * EmployeeDetailsDto.
 */
package com.brivivio.zalratra.chatimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only imageFileKey may be null or missing; every other field, including employeeDetails, is
 * non-null, so JSON lacking any of them fails to decode.
 */
@JsonClass(generateAdapter = true)
data class SingleMemberDto(
    @Json(name = "id") val id: String,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "companyId") val companyId: String,
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "initials") val initials: String,
    @Json(name = "imageFileKey") val imageFileKey: String?,
    @Json(name = "employeeDetails") val employeeDetails: EmployeeDetailsDto
)
