/*
 * Models the data object of the home response, parsed by a Moshi-generated adapter: a revision
 * string, the quick action chips and nine optional sections, each held in its own DTO.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only revision and quickActionChips are non-null, so the generated adapter rejects JSON that
 * lacks either of them; the JSON key quickActionChips fills the property quickActions.
 */
@JsonClass(generateAdapter = true)
data class HomeDataResponseDto(
    @Json(name = "revision") val revision: String,
    @Json(name = "quickActionChips") val quickActions: QuickActionsChipsResponseDto,
    @Json(name = "w2TaxFiling") val w2TaxFiling: W2TaxFilingResponseDto?,
    @Json(name = "punch") val punch: HomePunchResponseDto?,
    @Json(name = "tasks") val tasks: HomeTasksResponseDto?,
    @Json(name = "timeOff") val timeOff: HomeTimeOffResponseDto?,
    @Json(name = "socialCarousel") val socialCarousel: HomeSocialCarouselResponseDto?,
    @Json(name = "promotedContent") val promotedContent: PromotedContentResponseDto?,
    @Json(name = "calendar") val calendar: CalendarResponseDto?,
    @Json(name = "retirement") val retirement: RetirementResponseDto?,
    @Json(name = "myTeam") val myTeam: MyTeamResponseDto?,
)
