/*
 * Body of the home response: a required revision string and quick action chips, plus optional
 * sections that are null whenever the server omits them.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Two JSON keys differ from their property names: quickActionChips fills quickActions and
 * community fills activity, so renaming those properties keeps the wire keys.
 */
@JsonClass(generateAdapter = true)
data class HomeDataResponseDto(
  @Json(name = "revision") val revision: String,
  @Json(name = "quickActionChips") val quickActions: QuickActionsChipsResponseDto,
  @Json(name = "punch") val punch: HomePunchResponseDto?,
  @Json(name = "tasks") val tasks: HomeTasksResponseDto?,
  @Json(name = "community") val activity: HomeCommunityResponseDto?,
  @Json(name = "announcements") val announcements: AnnouncementsResponseDto?,
  @Json(name = "celebrations") val celebrations: CelebrationResponseDto?,
  @Json(name = "groupPosts") val groupPosts: GroupPostsResponseDto?,
  @Json(name = "recognitions") val recognitions: RecognitionsResponseDto?,
  @Json(name = "recognitionAndRewards") val recognitionAndRewards: RecognitionAndRewardsResponseDto?,
  @Json(name = "w2TaxFiling") val w2TaxFiling: W2TaxFillingResponseDto?
)
