/*
 * JSON response carrying an employee's display name and last name, both required non-null strings.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeDetailResponseDto(
    @Json(name = "displayName") val displayName: String,
    @Json(name = "lastName") val lastName: String,
)
