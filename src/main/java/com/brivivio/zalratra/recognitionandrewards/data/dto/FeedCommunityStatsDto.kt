/*
 * Moshi model linking a required feed item id to its community stats, read from the "stats" key,
 * which may be null.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FeedCommunityStatsDto(
    @Json(name = "feedItemId") val feedItemId: String,
    @Json(name = "stats") val communityStats: CommunityStatsDto?,
) {

    /**
     * Unlike the outer stats field, each count here is a non-null Int, so a missing or null count
     * makes Moshi parsing fail.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class CommunityStatsDto(
        @Json(name = "attachmentCount") val attachmentCount: Int,
        @Json(name = "commentCount") val commentCount: Int,
        @Json(name = "reactionCount") val reactionCount: Int,
        @Json(name = "viewCount") val viewCount: Int,
    )

}
