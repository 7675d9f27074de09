/*
 * Moshi-parsed body of the home V2 response. Parsing fails unless revision and quickActionChips
 * are present. Every other section is nullable, so an absent key yields null, and mapToResponse
 * then passes null into HomeData.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeDataResponseV2Dto(
    @Json(name = "revision")
    val revision: String,

    @Json(name = "quickActionChips")
    val quickActions: QuickActionsChipsResponseV2Dto,

    @Json(name = "w2TaxFiling")
    val w2TaxFiling: W2TaxFillingResponseV2Dto?,

    @Json(name = "punch")
    val punch: HomePunchResponseV2Dto?,

    @Json(name = "tasks")
    val tasks: HomeTasksResponseV2Dto?,

    @Json(name = "timeOff")
    val timeOff: HomeTimeOffResponseV2Dto?,

    @Json(name = "socialCarousel")
    val socialCarousel: HomeSocialCarouselResponseV2Dto?,
)
