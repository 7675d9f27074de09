package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parent object that wraps the VidGrid Videos List
 */
@JsonClass(generateAdapter = true)
data class VidGridDataDto(
    @Json(name = "data") val data: List<VidGridVideoDto>
)
