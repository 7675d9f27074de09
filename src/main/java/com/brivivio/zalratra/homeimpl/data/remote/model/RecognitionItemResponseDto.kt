/*
 * Moshi's generated adapter parses one recognition entry, with optional social, badge and image
 * sub-objects.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognitionItemResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "author") val author: String,
    @Json(name = "date") val date: String,
    @Json(name = "social") val social: RecognitionSocialItemResponseDto?,
    @Json(name = "body") val body: String?,
    @Json(name = "badgeDescription") val badgeDescription: String?,
    @Json(name = "badgeImage") val badgeImage: ImageResponseDto?,
    @Json(name = "authorImage") val authorImage: ImageResponseDto?,
    @Json(name = "badge") val badge: BadgeDto?,
)
