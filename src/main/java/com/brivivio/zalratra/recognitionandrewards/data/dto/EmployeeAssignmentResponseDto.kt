/*
 * Moshi model for one assignment, holding only a nullable job title read from the "jobTitle" key.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EmployeeAssignmentResponseDto(
    @Json(name = "jobTitle") val jobTitle: String?,
)
