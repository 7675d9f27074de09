/*
 * Carries task counters parsed by a Moshi-generated adapter. Every field is a non-null Int, so a
 * missing or null key makes parsing fail.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeTasksResponseV2Dto(
    @Json(name = "order") val order: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "toApprove") val toApprove: Int,
    @Json(name = "dueSoon") val dueSoon: Int,
    @Json(name = "overdue") val overdue: Int
)
