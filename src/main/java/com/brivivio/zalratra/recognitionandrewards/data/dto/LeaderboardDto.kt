/*
 * Moshi-parsed leaderboard entry: a rank, given and received counts, and flat person fields with
 * nested image and assignment objects.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.coredata.model.ImageFileDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LeaderboardDto(
    @Json(name = "rank") val rank: Long,
    @Json(name = "givenCount") val givenCount: Long,
    @Json(name = "receivedCount") val receivedCount: Long,
    @Json(name = "jobTitle") val jobTitle: String?,
    @Json(name = "type") val type: String,
    @Json(name = "name") val name: String,
    @Json(name = "initials") val initials: String?,
    @Json(name = "imageFile") val imageFile: ImageFileDto,
    @Json(name = "assignment") val assignment: AssignmentDto,
    @Json(name = "personId") val personId: String,
)
