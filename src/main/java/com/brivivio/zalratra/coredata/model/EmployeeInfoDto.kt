/*
 * JSON model of an employee where only employeeId is required; the names and the image file key
 * may be null or missing.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeInfoDto(
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "imageFileKey") val imageFileKey: String?
)
