/*
 * Moshi-decoded author of a feed comment; JSON key company fills companyId, and a null fileKey
 * leaves the mapped comment without an image URL.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.community

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedCommentOriginatorDto(
    @Json(name = "company") val companyId: String,
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "name") val name: String,
    @Json(name = "initials") val initials: String,
    @Json(name = "fileKey") val fileKey: String?
)
