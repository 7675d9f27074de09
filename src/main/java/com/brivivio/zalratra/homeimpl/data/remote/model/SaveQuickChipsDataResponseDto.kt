/*
 * Inner payload of the save-quick-chips response; success may be absent or null.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveQuickChipsDataResponseDto(
    @Json(name = "success")
    val success: Boolean?
)
