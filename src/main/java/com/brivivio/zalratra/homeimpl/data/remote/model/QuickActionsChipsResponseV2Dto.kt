/*
 * Bundles the favorite and available quick-action lists, each of QuickActionItemResponseV2Dto,
 * with a showPlusButton flag and a maxChips count. The generated adapter requires all four keys.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickActionsChipsResponseV2Dto(
    @Json(name = "favorite") val favorite: List<QuickActionItemResponseV2Dto>,
    @Json(name = "available") val available: List<QuickActionItemResponseV2Dto>,
    @Json(name = "showPlusButton") val showPlusButton: Boolean,
    @Json(name = "maxChips") val maxChips: Int
)
