/*
 * Moshi model for one page of employees plus the server-reported totalCount.
 */
package com.brivivio.zalratra.coredata.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeesDto(
    @Json(name = "employees") val employees: List<EmployeeDto>,
    @Json(name = "totalCount") val totalCount: Int
)
