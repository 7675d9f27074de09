/*
 * Holds the four optional groups of social carousel content, each parsed by Moshi into its own V2
 * model.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable with no default, so Moshi's generated adapter sets any absent or null
 * group to null instead of failing.
 */
@JsonClass(generateAdapter = true)
data class HomeSocialCarouselItemsResponseV2Dto(
    @Json(name = "announcements")
    val announcements: AnnouncementsResponseV2Dto?,
    @Json(name = "celebrations")
    val celebrations: CelebrationResponseV2Dto?,
    @Json(name = "recognitionAndRewards")
    val recognitionAndRewards: RecognitionAndRewardsResponseV2Dto?,
    @Json(name = "groupPosts")
    val groupPosts: GroupPostsResponseV2Dto?
)
