/*
 * Moshi model for an employee's ids, names and image file key, all nullable, read from JSON keys
 * of the same names.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EmployeeInfoDto(
    @Json(name = "companyId") val companyId: String?,
    @Json(name = "employeeId") val employeeId: String?,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "imageFileKey") val imageFileKey: String?,
)
