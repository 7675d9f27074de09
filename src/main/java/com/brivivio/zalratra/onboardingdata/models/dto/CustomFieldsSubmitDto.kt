/*
 * Wraps several custom field values under the JSON key customFieldsValues.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CustomFieldsSubmitDto(@Json(name = "customFieldsValues") val fieldValues: List<CustomFieldSubmitDto>)
