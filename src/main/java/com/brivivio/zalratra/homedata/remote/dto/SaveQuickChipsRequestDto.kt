package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The chips to keep as favorites, in display order.
 */
@JsonClass(generateAdapter = true)
data class SaveQuickChipsRequestDto(
    @Json(name = "chips") val chips: List<QuickActionItemRequestDto>,
)
