/*
 * Request body that sends a list of quick-action items under the JSON key favorite.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveQuickChipsRequestDto(
    @Json(name = "favorite")
    val favorite: List<QuickActionItemRequestDto>
)
