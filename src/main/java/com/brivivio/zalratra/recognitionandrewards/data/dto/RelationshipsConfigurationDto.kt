package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are non-null, so a missing key makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class RelationshipsConfigurationDto(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "settings") val settings: RelationshipsConfigurationSettingsDto,
    @Json(name = "level") val level: LevelDto,
)
