/*
 * Ties an employee within a company to a stored image key, which is null when the JSON holds none.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeImageKeyDto(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "imageFileKey") val imageFileKey: String?,
)
