/*
 * Groups the four social carousel sections of a home response into one object.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every section is nullable, so a section the JSON leaves out or sends as null decodes as null
 * instead of failing.
 */
@JsonClass(generateAdapter = true)
data class HomeSocialCarouselItemsResponseDto(
    @param:Json(name = "announcements")
    @property:Json(name = "announcements")
    val announcements: AnnouncementsResponseDto?,
    @param:Json(name = "celebrations")
    @property:Json(name = "celebrations")
    val celebrations: CelebrationResponseDto?,
    @param:Json(name = "recognitionAndRewards")
    @property:Json(name = "recognitionAndRewards")
    val recognitionAndRewards: RecognitionAndRewardsResponseDto?,
    @param:Json(name = "groupPosts")
    @property:Json(name = "groupPosts")
    val groupPosts: GroupPostsResponseDto?,
)
