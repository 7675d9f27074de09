/*
 * Moshi-mapped response body that says whether stepped-up authentication is required, read from
 * the JSON key steppedUpAuthRequired.
 */
package com.brivivio.zalratra.securityareaimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SteppedUpAuthRequiredStatusDto(
    @param:Json(name = "steppedUpAuthRequired")
    @property:Json(name = "steppedUpAuthRequired")
    val isRequired: Boolean,
)
