/*
 * Holds one recognition entry. The id and title are required, while body, badge and authorImage
 * may be absent or null; badge and authorImage reuse ImageResponseV2Dto.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognitionAndRewardsItemResponseV2Dto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "body") val body: String?,
    @Json(name = "badge") val badge: ImageResponseV2Dto?,
    @Json(name = "authorImage") val authorImage: ImageResponseV2Dto?
)
