package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi requires companyId, type, name, description and backgroundColor to be present and
 * non-null, and fills usageCount with 0 when it is absent.
 */
@JsonClass(generateAdapter = true)
data class RecognitionBadgeDto(
    @Json(name = "id") val id: String?,
    @Json(name = "companyId") val companyId: String,
    @Json(name = "type") val type: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "status") val status: String?,
    @Json(name = "imageGuid") val imageGuid: String?,
    @Json(name = "backgroundColor") val backgroundColor: String,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "programType") val programType: String?,
    @Json(name = "usageCount") val usageCount: Int = 0,
    @Json(name = "presetReward") val presetReward: PresetRewardDto?,
)
