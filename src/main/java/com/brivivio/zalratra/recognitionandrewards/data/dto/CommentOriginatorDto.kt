/*
 * Holds the JSON for a comment's author: a nested assignment, display name, initials, and an image
 * key that may be null or absent.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentOriginatorDto(
    @Json(name = "assignment") val assignment: AssignmentDto,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "initials") val initials: String,
    @Json(name = "imageFileKey") val imageFileKey: String?,
)
