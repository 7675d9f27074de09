package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing data block or success flag counts as not saved.
 */
@JsonClass(generateAdapter = true)
data class SaveQuickChipsResponseDto(
    @Json(name = "data") val data: SaveQuickChipsDataResponseDto?,
)
