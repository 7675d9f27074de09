package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The payload sits under a required "data" key. Parsing fails if it is absent or null.
 */
@JsonClass(generateAdapter = true)
data class HomeResponseV2Dto(
    @Json(name = "data")
    val data: HomeDataResponseV2Dto
)
