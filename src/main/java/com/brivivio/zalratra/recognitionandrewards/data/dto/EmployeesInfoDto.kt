/*
 * Moshi model wrapping a non-null list of EmployeeInfoDto read from the "employees" key.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EmployeesInfoDto(
    @Json(name = "employees") val employees: List<EmployeeInfoDto>
)
