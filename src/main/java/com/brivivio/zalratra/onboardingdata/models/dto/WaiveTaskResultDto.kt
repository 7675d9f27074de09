/*
 * Validation result read from PascalCase JSON keys by a Moshi-generated adapter; the error message
 * list may be absent or null.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaiveTaskResultDto(
    @Json(name = "IsValid")
    val isValid: Boolean,
    @Json(name = "ErrorMessages")
    val errorMessages: List<String>?
)
