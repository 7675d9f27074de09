/*
 * Outer save-quick-chips response; a missing data object is null, which mapToResponse turns into
 * false.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveQuickChipsResponseDto(
    @Json(name = "data")
    val data: SaveQuickChipsDataResponseDto?
)
