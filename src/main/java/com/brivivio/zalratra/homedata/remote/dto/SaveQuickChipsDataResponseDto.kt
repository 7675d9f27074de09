/*
 * Inner block of the save-chips reply; a missing success stays null.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveQuickChipsDataResponseDto(
    @Json(name = "success") val success: Boolean?,
)
