/*
 * Lists the two visibility values and their wire names, which Moshi reads from @Json and
 * kotlinx.serialization handles through VisibilityDtoSerializer.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = false)
@Serializable(with = VisibilityDtoSerializer::class)
enum class VisibilityDto {
    @Json(name = "public")
    @SerialName("public")
    Public,

    @Json(name = "private")
    @SerialName("private")
    Private,
}
