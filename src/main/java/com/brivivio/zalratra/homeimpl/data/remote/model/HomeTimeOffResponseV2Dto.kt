/*
 * Groups time-off entries, each a HomeTimeOffItemResponseV2Dto, under an Int order value; both
 * keys are required.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeTimeOffResponseV2Dto(
    @Json(name = "order") val order: Int,
    @Json(name = "items") val items: List<HomeTimeOffItemResponseV2Dto>
)
