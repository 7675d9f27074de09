/*
 * Nested settings of the relationships configuration; isCrossCompanyEnabled is required, so a
 * missing or null value makes parsing fail.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelationshipsConfigurationSettingsDto(
    @Json(name = "isCrossCompanyEnabled") val isCrossCompanyEnabled: Boolean,
)
