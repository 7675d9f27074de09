/*
 * Top-level feed response from Moshi: the JSON footer object becomes data, alongside the
 * permissions.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.community

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedDto(
    @Json(name = "footer") val data: FeedDataDto,
    @Json(name = "permissions") val permissions: FeedPermissionsDto
)
