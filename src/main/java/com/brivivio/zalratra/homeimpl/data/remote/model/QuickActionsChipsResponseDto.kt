/*
 * Describes the quick action chip set parsed by Moshi, where the favorite and available lists
 * share one item type alongside a plus-button flag and a maxChips count.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickActionsChipsResponseDto(
    @Json(name = "favorite")
    val favorite: List<QuickActionItemResponseDto>,
    @Json(name = "available")
    val available: List<QuickActionItemResponseDto>,
    @Json(name = "showPlusButton")
    val showPlusButton: Boolean,
    @Json(name = "maxChips")
    val maxChips: Int,
)
