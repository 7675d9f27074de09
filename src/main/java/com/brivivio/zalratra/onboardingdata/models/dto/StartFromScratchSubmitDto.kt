/*
 * Wraps the filled-in task property values as the single JSON array taskPropertyValues.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartFromScratchSubmitDto(
    @Json(name = "taskPropertyValues") val taskPropertyValues: List<FormFieldSubmitDto>
)
