/*
 * Quick-action chip data: the favorite and available lists may be null or absent, but
 * showPlusButton and maxChips must be present, or the generated adapter throws.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickActionsChipsResponseDto(
    @Json(name = "favorite")
    val favorite: List<QuickActionItemResponseDto>?,
    @Json(name = "available")
    val available: List<QuickActionItemResponseDto>?,
    @Json(name = "showPlusButton")
    val showPlusButton: Boolean,
    @Json(name = "maxChips")
    val maxChips: Int,
)
