/*
 * One recognition or rewards entry: id and title are required, while body, badge and authorImage
 * may be null or missing, with both images using ImageResponseDto.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognitionAndRewardsItemResponseDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "body")
    val body: String?,
    @Json(name = "badge")
    val badge: ImageResponseDto?,
    @Json(name = "authorImage")
    val authorImage: ImageResponseDto?,
)
