/*
 * Moshi shape of one contributions page: the records plus the server's total record count.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RetirementContributionsResponseDto(
    @Json(name = "data") val data: List<RetirementContributionDto>,
    @Json(name = "totalCount") val totalCount: Int
)
