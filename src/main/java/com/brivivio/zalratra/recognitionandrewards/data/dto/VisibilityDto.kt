package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = false)
@Serializable(with = VisibilityDtoSerializer::class)
enum class VisibilityDto {
    @Json(name = "public")
    Public,

    @Json(name = "private")
    Private,
}
